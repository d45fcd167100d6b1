/*
 * Signs the user in by phone, with either a password or an SMS code, or through WeChat. One input
 * field serves as either the password or the code. switchMode flips the tabs, hint, input type and
 * get code button between the two modes, and mSmsMode records which mode submit uses. WeChat
 * sign-in fetches the profile through UMShareAPI and keeps it in mWeChatInfo. When the presenter
 * reports that no phone is bound, that profile is passed to BindPhoneActivity. A successful login
 * opens the main screen and finishes this one.
 */
package tortelin.com.yanghuaji.ui.account;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import butterknife.BindView;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.presenter.account.LoginContract;
import tortelin.com.yanghuaji.presenter.account.LoginPresenter;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.util.CodeCountDown;
import tortelin.com.yanghuaji.util.widget.PhoneUtil;

/**
 * 登录：验证码登录、密码登录、微信登录
 */
public class LoginActivity extends PresenterActivity<LoginContract.Presenter> implements LoginContract.View {
    @BindView(R.id.tv_verification_code_login)
    TextView mTvVerificationCodeLogin;
    @BindView(R.id.img_verification_code_login)
    ImageView mImgVerificationCodeLogin;
    @BindView(R.id.tv_password_login)
    TextView mTvPasswordLogin;
    @BindView(R.id.img_password_login)
    ImageView mImgPasswordLogin;
    @BindView(R.id.et_input_phone_number)
    EditText mEditInputPhoneNumber;
    @BindView(R.id.et_input_password)
    EditText mEditInputPassword;
    @BindView(R.id.tv_get_verification_code)
    TextView mTvGetVerification;
    @BindView(R.id.bt_login)
    Button mLogin;
    @BindView(R.id.tv_create_new_account)
    TextView mRegister;
    @BindView(R.id.tv_wechat_login)
    TextView mWechatLogin;

    /**
     * True in SMS code mode. It decides both the empty-field message and which presenter login is
     * called.
     */
    private boolean mSmsMode;
    private CodeCountDown mCountDown;
    /**
     * The profile map from the last completed WeChat authorization. weChatLoginNoBind reads it,
     * and it stays null until onComplete has run.
     */
    private Map<String, String> mWeChatInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginContract.Presenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mCountDown = new CodeCountDown(mTvGetVerification);
        // The screen starts in password mode.
        onPasswordLogin();
    }

    void onVerificationLogin() {
        switchMode(true);
    }

    void onPasswordLogin() {
        switchMode(false);
    }

    private void switchMode(boolean sms) {
        mSmsMode = sms;
        mTvVerificationCodeLogin.setSelected(sms);
        mImgVerificationCodeLogin.setVisibility(sms ? View.VISIBLE : View.INVISIBLE);
        mTvPasswordLogin.setSelected(!sms);
        mImgPasswordLogin.setVisibility(sms ? View.INVISIBLE : View.VISIBLE);
        mTvGetVerification.setVisibility(sms ? View.VISIBLE : View.GONE);
        // The field is cleared on every switch, so text typed in one mode is never submitted as a
        // password or code in the other.
        mEditInputPassword.setText("");
        mEditInputPassword.setHint(sms ? R.string.input_verification_code : R.string.input_password);
        // Code mode accepts digits only, and password mode masks the text.
        mEditInputPassword.setInputType(sms ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    void onGetVerification() {
        String phone = mEditInputPhoneNumber.getText().toString().trim();
        if (!PhoneUtil.isMobiPhoneNum(phone)) {
            Application.showToast(R.string.phone_error);
            return;
        }
        // The countdown starts as soon as the request is sent, before the presenter reports
        // anything. The binding screen, by contrast, waits for success.
        mCountDown.begin();
        mPresenter.getSmsCode(phone);
    }

    void onSubmitClick() {
        String phone = mEditInputPhoneNumber.getText().toString().trim();
        String passwordOrCode = mEditInputPassword.getText().toString().trim();
        if (!PhoneUtil.isMobiPhoneNum(phone)) {
            Application.showToast(R.string.phone_error);
        } else if (TextUtils.isEmpty(passwordOrCode)) {
            // Example: in SMS mode with a valid phone number and an empty field, the toast shows
            // the code_empty string and no request is sent.
            Application.showToast(mSmsMode ? R.string.code_empty : R.string.password_empty);
        } else if (mSmsMode) {
            mPresenter.smsCodeLogin(phone, passwordOrCode);
        } else {
            mPresenter.passwordLogin(phone, passwordOrCode);
        }
    }

    void onCreateNewAccount() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    void onWechatLogin() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                mWeChatInfo = data;
                // The full map is stored first so that weChatLoginNoBind can read it later. The
                // openid, unionid and name values then go to the presenter.
                mPresenter.weChatLogin(data.get("openid"), data.get("unionid"), data.get("name"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Application.showToast(t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    @Override
    public void loginSuccess() {
        MainActivity.show(this);
        finish();
    }

    @Override
    public void weChatLoginSuccess() {
        // A WeChat login that finds a bound phone ends the same way as a phone login.
        loginSuccess();
    }

    @Override
    public void weChatLoginNoBind() {
        // The binding screen receives the name, the openid and the iconurl value, which it uses as
        // the avatar URL.
        BindPhoneActivity.show(this, mWeChatInfo.get("name"), mWeChatInfo.get("openid"), mWeChatInfo.get("iconurl"));
    }

    @Override
    protected boolean canSwipe() {
        return false;
    }

    @Override
    protected void onDestroy() {
        mCountDown.cancel();
        super.onDestroy();
    }
}
