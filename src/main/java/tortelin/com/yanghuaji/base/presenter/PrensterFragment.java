/*
 * Fragment base that creates its presenter on first attach and destroys it in onDestroy. The
 * shared view callbacks delegate to UiTool with the placeholder view, and a connection conflict
 * goes to the activity helper. initArgs runs inside super.onAttach before the presenter exists.
 * The presenter is ready before onCreateView, so initWidget and initData can use it.
 */
package tortelin.com.yanghuaji.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import tortelin.com.yanghuaji.base.Fragment;
import tortelin.com.yanghuaji.util.UiTool;

/**
 * 带 Presenter 的 Fragment 基类
 */
public abstract class PrensterFragment<Presenter extends BaseContract.Presenter> extends Fragment
        implements BaseContract.View<Presenter> {
    protected Presenter mPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps a presenter that was set through setPresenter or created on an earlier attach.
        if (mPresenter == null) {
            mPresenter = initPresenter();
        }
    }

    /** 可以返回 null */
    protected abstract Presenter initPresenter();

    @Override
    public void setPresenter(Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(int str) {
        UiTool.showError(mPlaceHolderView, str);
    }

    @Override
    public void showLoading() {
        UiTool.showLoading(mPlaceHolderView, getContext());
    }

    @Override
    public void hideLoading() {
        UiTool.hideLoading(mPlaceHolderView);
    }

    @Override
    public void onConnectionConflict() {
        // Skipped when the fragment is detached and has no activity.
        if (getActivity() != null) {
            PresenterActivity.connectionConflict(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
