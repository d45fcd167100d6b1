/*
 * Password change screen. The title, the three password fields and the back and submit clicks are
 * bound by ModifyPasswordActivity_ViewBinding. Submit hands the old, new and confirm texts, with
 * the account token, to the presenter. On success it shows a toast and closes.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.presenter.personalCenter.ModifyPasswordContract;
import tortelin.com.yanghuaji.presenter.personalCenter.ModifyPasswordPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends PresenterActivity<ModifyPasswordContract.Presenter>
        implements ModifyPasswordContract.View {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.et_old_password)
    EditText mOldPassword;
    @BindView(R.id.et_new_password)
    EditText mNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText mConfirmPassword;

    public static void show(Context context) {
        context.startActivity(new Intent(context, ModifyPasswordActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected ModifyPasswordContract.Presenter initPresenter() {
        return new ModifyPasswordPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.modify_password);
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.bt_submit)
    void onSubmitClick() {
        // The texts are sent exactly as typed, without trimming, and nothing here compares the new
        // password with the confirmation before the call.
        mPresenter.modifyPassword(Account.getToken(), mOldPassword.getText().toString(),
                mNewPassword.getText().toString(), mConfirmPassword.getText().toString());
    }

    @Override
    public void modifySuccess() {
        // Only the success path closes the screen; nothing here clears the fields, so they stay
        // filled after a failure.
        Application.showToast(R.string.modify_password_success);
        finish();
    }
}
