/*
 * Binds the login screen's views to fields of a LoginActivity and routes clicks on six views to
 * its handler methods, then undoes both on unbind. The constructor finds every view under one root
 * view, assigns the typed fields, and attaches a debouncing click listener for each handler. Those
 * six clicked views are also kept here so unbind can detach their listeners. unbind runs once; a
 * second call throws.
 */
package tortelin.com.yanghuaji.ui.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeat call.
   */
  private LoginActivity target;

  /**
   * These six fields hold every view that got a click listener, two of them with no activity
   * field, so unbind can remove the listeners without looking the views up again.
   */
  private View mGetVerificationCodeView;

  private View mLoginButtonView;

  private View mCreateNewAccountView;

  private View mWechatLoginView;

  private View mVerificationLoginView;

  private View mPasswordLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type;
    // the quoted text names the member in that error.
    target.mTvVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_verification_code_login, "field 'mTvVerificationCodeLogin'", TextView.class);
    target.mImgVerificationCodeLogin = Utils.findRequiredViewAsType(source, R.id.img_verification_code_login, "field 'mImgVerificationCodeLogin'", ImageView.class);
    target.mTvPasswordLogin = Utils.findRequiredViewAsType(source, R.id.tv_password_login, "field 'mTvPasswordLogin'", TextView.class);
    target.mImgPasswordLogin = Utils.findRequiredViewAsType(source, R.id.img_password_login, "field 'mImgPasswordLogin'", ImageView.class);
    target.mEditInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mEditInputPhoneNumber'", EditText.class);
    target.mEditInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'mEditInputPassword'", EditText.class);
    // A view bound to both a field and a click method is found once untyped, cast for the field,
    // and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerification' and method 'onGetVerification'");
    target.mTvGetVerification = Utils.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerification'", TextView.class);
    mGetVerificationCodeView = view;
    // The debouncing listener drops a click that follows another before the main thread has moved
    // on, so a rapid double tap reaches onGetVerification once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerification();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'mLogin' and method 'onSubmitClick'");
    target.mLogin = Utils.castView(view, R.id.bt_login, "field 'mLogin'", Button.class);
    mLoginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create_new_account, "field 'mRegister' and method 'onCreateNewAccount'");
    target.mRegister = Utils.castView(view, R.id.tv_create_new_account, "field 'mRegister'", TextView.class);
    mCreateNewAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateNewAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wechat_login, "field 'mWechatLogin' and method 'onWechatLogin'");
    target.mWechatLogin = Utils.castView(view, R.id.tv_wechat_login, "field 'mWechatLogin'", TextView.class);
    mWechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatLogin();
      }
    });
    // This view has a click method but no activity field, so only mVerificationLoginView holds it.
    view = Utils.findRequiredView(source, R.id.verification_code_login, "method 'onVerificationLogin'");
    mVerificationLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVerificationLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.password_login, "method 'onPasswordLogin'");
    mPasswordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is cleared before anything else, so a later call fails here instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVerificationCodeLogin = null;
    target.mImgVerificationCodeLogin = null;
    target.mTvPasswordLogin = null;
    target.mImgPasswordLogin = null;
    target.mEditInputPhoneNumber = null;
    target.mEditInputPassword = null;
    target.mTvGetVerification = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mWechatLogin = null;

    // Each listener captures target; detaching it keeps these views from calling into the activity
    // after unbind.
    mGetVerificationCodeView.setOnClickListener(null);
    mGetVerificationCodeView = null;
    mLoginButtonView.setOnClickListener(null);
    mLoginButtonView = null;
    mCreateNewAccountView.setOnClickListener(null);
    mCreateNewAccountView = null;
    mWechatLoginView.setOnClickListener(null);
    mWechatLoginView = null;
    mVerificationLoginView.setOnClickListener(null);
    mVerificationLoginView = null;
    mPasswordLoginView.setOnClickListener(null);
    mPasswordLoginView = null;
  }
}
