/*
 * Registration screen: the user enters a phone number, an SMS code and a password twice, and ticks
 * an agreement box. The activity checks these inputs itself and passes them to RegisterPresenter,
 * which reports back through the RegisterContract.View callbacks. A successful code request starts
 * a countdown on the get-code label. A successful registration shows a toast and closes the
 * screen. The countdown is created in initWidget and cancelled in onDestroy, so onDestroy relies
 * on initWidget having run.
 */
package tortelin.com.yanghuaji.ui.account;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.presenter.account.RegisterContract;
import tortelin.com.yanghuaji.presenter.account.RegisterPresenter;
import tortelin.com.yanghuaji.util.CodeCountDown;
import tortelin.com.yanghuaji.util.widget.PhoneUtil;

/**
 * 注册：手机号、短信验证码、两次密码、同意协议，成功后回到登录页
 */
public class RegisterActivity extends PresenterActivity<RegisterContract.Presenter> implements RegisterContract.View {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.bt_register)
    Button mRegister;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.et_input_phone_number)
    EditText mEditInputPhoneNumber;
    @BindView(R.id.img_check)
    ImageView mImgCheck;
    @BindView(R.id.et_input_verification_code)
    EditText mEditInputVerificationCode;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerification;
    @BindView(R.id.et_input_password)
    EditText mEditInputPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEditConfirmPasswrd;

    /**
     * Agreement state. It starts false and only registerAgree changes it. Submission is refused
     * while it is false.
     */
    private boolean mAgree;
    /**
     * Drives the get-code label's countdown. It is started by a successful code request and
     * cancelled in onDestroy.
     */
    private CodeCountDown mCountDown;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterContract.Presenter initPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.register);
        // Built on the bound get-code label, so it has to come after super.initWidget, with the
        // other widget setup.
        mCountDown = new CodeCountDown(mTvGetVerification);
    }

    /**
     * The checks run in a fixed order and only the first failure is toasted: phone format, then a
     * non-empty code, then a non-empty password, then a matching confirmation, then agreement. All
     * inputs are trimmed, so " abc " and "abc" count as matching passwords. The presenter is
     * called, with both password fields, only when every check passes.
     */
    void onRegisterSubmit() {
        String phone = mEditInputPhoneNumber.getText().toString().trim();
        String code = mEditInputVerificationCode.getText().toString().trim();
        String password = mEditInputPassword.getText().toString().trim();
        String passwordAgain = mEditConfirmPasswrd.getText().toString().trim();
        if (!PhoneUtil.isMobiPhoneNum(phone)) {
            Application.showToast(R.string.phone_error);
        } else if (TextUtils.isEmpty(code)) {
            Application.showToast(R.string.code_empty);
        } else if (TextUtils.isEmpty(password)) {
            Application.showToast(R.string.password_empty);
        } else if (!password.equals(passwordAgain)) {
            Application.showToast(R.string.password_not_same);
        } else if (!mAgree) {
            Application.showToast(R.string.agree_first);
        } else {
            mPresenter.register(phone, code, password, passwordAgain);
        }
    }

    void onBackClick() {
        finish();
    }

    /**
     * Applies the same phone check as submit before asking the presenter for a code. An invalid
     * number sends no request and does not start the countdown.
     */
    void onGetVerificationCodeClick() {
        String phone = mEditInputPhoneNumber.getText().toString().trim();
        if (!PhoneUtil.isMobiPhoneNum(phone)) {
            Application.showToast(R.string.phone_error);
            return;
        }
        mPresenter.getSmsCode(phone);
    }

    /**
     * Each call flips the flag and swaps the checkbox image to match, so two calls bring it back
     * to the starting state.
     */
    void registerAgree() {
        mAgree = !mAgree;
        mImgCheck.setImageResource(mAgree ? R.mipmap.img_check : R.mipmap.img_uncheck);
    }

    @Override
    public void getVerifiCationcodeSuccess(String code) {
        mCountDown.begin();
    }

    @Override
    public void registerSuccess() {
        Application.showToast(R.string.register_success);
        finish();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the base class tears the activity down.
        mCountDown.cancel();
        super.onDestroy();
    }
}
