/*
 * Base activity that runs a fixed startup order in onCreate: initArgs with the intent extras, then
 * the layout, initBefore, initWidget and initData. When the intent has no extras, initArgs gets an
 * empty Bundle, so subclasses never receive null. A false from initArgs finishes the activity
 * before any layout is set.
 */
package tortelin.com.yanghuaji.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import tortelin.com.yanghuaji.util.widget.PlaceHolderView;

/**
 * Activity 基类：initArgs -> 布局 -> initWidget(绑定) -> initData
 */
public abstract class Activity extends AppCompatActivity {
    protected PlaceHolderView mPlaceHolderView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (initArgs(extras == null ? new Bundle() : extras)) {
            setContentView(getContentLayoutId());
            initBefore();
            initWidget();
            initData();
        } else {
            finish();
        }
    }

    /** 参数校验成功返回 true，失败返回 false（界面随即关闭） */
    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected abstract int getContentLayoutId();

    /** 布局之后、绑定之前 */
    protected void initBefore() {
    }

    protected void initWidget() {
        // Binding happens after setContentView, so annotated views can be found; subclasses
        // overriding this must call super to keep the binding.
        ButterKnife.bind(this);
    }

    protected void initData() {
    }

    /** 为 true 时界面可右滑关闭（没有右滑库，仅作标记） */
    protected abstract boolean canSwipe();

    public void setPlaceHolderView(PlaceHolderView placeHolderView) {
        this.mPlaceHolderView = placeHolderView;
    }
}
