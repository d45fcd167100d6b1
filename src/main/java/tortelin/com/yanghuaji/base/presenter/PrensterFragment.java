package tortelin.com.yanghuaji.base.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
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
        UiTool.hideLoading();
        if (mPlaceHolderView != null) {
            mPlaceHolderView.triggerError(str);
        } else {
            Application.showToast(str);
        }
    }

    @Override
    public void showLoading() {
        if (mPlaceHolderView != null) {
            mPlaceHolderView.triggerLoading();
        } else {
            UiTool.showLoading(getContext());
        }
    }

    @Override
    public void hideLoading() {
        UiTool.hideLoading();
        if (mPlaceHolderView != null) {
            mPlaceHolderView.triggerOk();
        }
    }

    @Override
    public void onConnectionConflict() {
        if (getActivity() != null) {
            Application.showToast(R.string.connection_conflict);
            PresenterActivity.logoutToLogin(getActivity());
            getActivity().finish();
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
