/*
 * Base fragment that runs initArgs once per instance on first attach and inflates its layout only
 * once. It keeps that root view when the view is recreated, so initWidget and initData run a
 * single time. When the view is requested again, the cached root is detached from its old parent
 * before being returned, because a view can have only one parent.
 */
package tortelin.com.yanghuaji.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import tortelin.com.yanghuaji.util.widget.PlaceHolderView;

/**
 * Fragment 基类：initArgs 每个实例一次，initWidget/initData 在第一次创建界面时
 */
public abstract class Fragment extends androidx.fragment.app.Fragment {
    protected View mRoot;
    protected PlaceHolderView mPlaceHolderView;
    /**
     * Guards initArgs so that attaching the same instance again does not rerun it.
     */
    private boolean mArgsDone;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!mArgsDone) {
            mArgsDone = true;
            initArgs(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRoot == null) {
            mRoot = inflater.inflate(getContentLayoutId(), container, false);
            initWidget(mRoot);
            initData();
        } else if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        return mRoot;
    }

    protected void initArgs(Bundle bundle) {
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
        ButterKnife.bind(this, root);
    }

    protected void initData() {
    }

    public void setPlaceHolderView(PlaceHolderView placeHolderView) {
        this.mPlaceHolderView = placeHolderView;
    }
}
