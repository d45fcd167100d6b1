/*
 * Activity base that creates its presenter in initBefore, after the layout is set and before views
 * are bound or initData runs, and destroys it in onDestroy. The view callbacks delegate to UiTool
 * with the placeholder view. Its static helpers handle a session ended elsewhere: they clear the
 * stored account and start the login screen in a fresh task. The fragment base reuses these
 * helpers.
 */
package tortelin.com.yanghuaji.base.presenter;

import android.content.Intent;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.ui.account.LoginActivity;
import tortelin.com.yanghuaji.util.UiTool;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 带 Presenter 的 Activity 基类
 */
public abstract class PresenterActivity<Presenter extends BaseContract.Presenter> extends Activity
        implements BaseContract.View<Presenter> {
    protected Presenter mPresenter;

    @Override
    protected void initBefore() {
        super.initBefore();
        mPresenter = initPresenter();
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
        UiTool.showLoading(mPlaceHolderView, this);
    }

    @Override
    public void hideLoading() {
        UiTool.hideLoading(mPlaceHolderView);
    }

    @Override
    public void onConnectionConflict() {
        connectionConflict(this);
    }

    /** 账号在其他设备登录：提示，回到登录页，关闭当前界面 */
    static void connectionConflict(android.app.Activity activity) {
        Application.showToast(R.string.connection_conflict);
        logoutToLogin(activity);
        // The current screen is finished explicitly after the login screen has been started.
        activity.finish();
    }

    /** 账号在其他设备登录或退出登录：清除账号，回到登录页 */
    public static void logoutToLogin(android.content.Context context) {
        Account.logout();
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every existing activity of the task, so back cannot
        // return to a logged-in screen; NEW_TASK also allows starting from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
