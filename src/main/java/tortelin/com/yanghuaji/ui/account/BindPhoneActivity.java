/*
 * Binds a phone number to a WeChat account that has none. The nickname, openid and avatar URL
 * arrive in the intent, and the user enters a phone number and an SMS code. The presenter sends
 * the code request and the bind request, and its callbacks either start the resend countdown or
 * open the main screen. The countdown is created along with the widgets and cancelled when the
 * activity is destroyed.
 */
package tortelin.com.yanghuaji.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.presenter.account.BindPhoneContract;
import tortelin.com.yanghuaji.presenter.account.BindPhonePresenter;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.util.CodeCountDown;
import tortelin.com.yanghuaji.util.widget.PhoneUtil;

/**
 * 微信账号没有绑定手机号时：输入手机号和验证码绑定，成功后进入首页
 */
public class BindPhoneActivity extends PresenterActivity<BindPhoneContract.Presenter> implements BindPhoneContract.View {
    private static final String KEY_NICKNAME = "KEY_NICKNAME";
    private static final String KEY_OPENID = "KEY_OPENID";
    private static final String KEY_HEADIMGURL = "KEY_HEADIMGURL";
    private String mNickname;
    private String mOpenid;
    private String mHeadimgurl;
    private EditText mEditPhone;
    private EditText mEditCode;
    private CodeCountDown mCountDown;

    public static void show(Context context, String nickname, String openid, String headimgurl) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_OPENID, openid);
        intent.putExtra(KEY_HEADIMGURL, headimgurl);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mNickname = bundle.getString(KEY_NICKNAME);
        mOpenid = bundle.getString(KEY_OPENID);
        mHeadimgurl = bundle.getString(KEY_HEADIMGURL);
        // Only the openid is required. The nickname and avatar URL may be null and are passed to
        // the bind request as they are.
        return !TextUtils.isEmpty(mOpenid);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected BindPhoneContract.Presenter initPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    protected void initWidget() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.bind_phone);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        mEditPhone = findViewById(R.id.et_input_phone_number);
        mEditCode = findViewById(R.id.et_input_verification_code);
        TextView getCode = findViewById(R.id.tv_get_verification_code);
        // The countdown drives the get code button and starts only in getSmsCodeSuccess, so a
        // failed request never starts it.
        mCountDown = new CodeCountDown(getCode);
        getCode.setOnClickListener(v -> {
            String phone = mEditPhone.getText().toString().trim();
            // The phone number is checked locally before any SMS request is made; an invalid
            // number only shows a toast.
            if (PhoneUtil.isMobiPhoneNum(phone)) {
                mPresenter.getSmsCode(phone);
            } else {
                Application.showToast(R.string.phone_error);
            }
        });
        findViewById(R.id.bt_bind).setOnClickListener(v -> {
            String phone = mEditPhone.getText().toString().trim();
            String code = mEditCode.getText().toString().trim();
            // The checks run in order: phone format first, then a non-empty code. Only when both
            // pass are the phone, the code and the three WeChat values sent.
            if (!PhoneUtil.isMobiPhoneNum(phone)) {
                Application.showToast(R.string.phone_error);
            } else if (TextUtils.isEmpty(code)) {
                Application.showToast(R.string.code_empty);
            } else {
                mPresenter.bindPhone(phone, code, mNickname, mOpenid, mHeadimgurl);
            }
        });
    }

    @Override
    public void getSmsCodeSuccess(String smsCode) {
        // The returned code is not used here, because the user types it from the SMS.
        mCountDown.begin();
    }

    @Override
    public void bindPhoneSuccess() {
        MainActivity.show(this);
        finish();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy() keeps the countdown from updating the button of a
        // destroyed activity.
        mCountDown.cancel();
        super.onDestroy();
    }
}
