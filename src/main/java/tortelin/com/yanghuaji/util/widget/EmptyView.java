/*
 * Placeholder that shows either the bound content views or itself, with an image and status text
 * or a spinner. Every trigger method goes through show(). show switches visibility between this
 * view and the bound views, picks the spinner or the image, and sets the text. The empty-state
 * text can be changed with setEmptyText; the error, network and loading texts are fixed.
 */
package tortelin.com.yanghuaji.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import tortelin.com.yanghuaji.R;

/**
 * 空数据/出错/加载中的占位布局；有数据时显示绑定的视图并隐藏自己
 */
public class EmptyView extends LinearLayout implements PlaceHolderView {
    private final ImageView mEmptyImg;
    private final TextView mStatusText;
    private final ProgressBar mLoading;
    /**
     * Null until bind; until then show only toggles this view.
     */
    private View[] mBindViews;
    /**
     * Used by triggerEmpty until setEmptyText replaces it.
     */
    private int mEmptyTextId = R.string.content_empty;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this, true);
        mEmptyImg = findViewById(R.id.im_empty);
        mStatusText = findViewById(R.id.txt_empty);
        mLoading = findViewById(R.id.loading);
    }

    public void bind(View... views) {
        mBindViews = views;
    }

    public void setEmptyImg(@DrawableRes int res) {
        mEmptyImg.setImageResource(res);
    }

    @Override
    public void setEmptyText(@StringRes int textId) {
        mEmptyTextId = textId;
    }

    private void show(boolean content, int textId, boolean loading) {
        // content true shows the bound views and hides this one; false does the opposite.
        setVisibility(content ? GONE : VISIBLE);
        if (mBindViews != null) {
            for (View view : mBindViews) {
                view.setVisibility(content ? VISIBLE : GONE);
            }
        }
        // Spinner and image never show together.
        mLoading.setVisibility(loading ? VISIBLE : GONE);
        mEmptyImg.setVisibility(loading ? GONE : VISIBLE);
        // 0 means keep the current text; only triggerOk passes it, and then this view is hidden
        // anyway.
        if (textId != 0) {
            mStatusText.setText(textId);
        }
    }

    @Override
    public void triggerError(@StringRes int res) {
        // Errors show the image with the given text, not the spinner.
        show(false, res, false);
    }

    @Override
    public void triggerNetError() {
        show(false, R.string.net_error, false);
    }

    /** 调用方传入"是否有数据"：true 显示内容，false 显示空 */
    @Override
    public void triggerOkOrEmpty(boolean hasData) {
        // Example: an empty list passes false and shows the empty image and text.
        if (hasData) {
            triggerOk();
        } else {
            triggerEmpty();
        }
    }

    @Override
    public void triggerEmpty() {
        // Uses the text id from the latest setEmptyText.
        show(false, mEmptyTextId, false);
    }

    @Override
    public void triggerOk() {
        show(true, 0, false);
    }

    @Override
    public void triggerLoading() {
        // The spinner replaces the image while loading.
        show(false, R.string.loading, true);
    }
}
