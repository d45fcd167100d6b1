/*
 * Binds the registration screen's views to fields of a RegisterActivity and its four clickable
 * views to handler methods. The constructor makes required lookups under a root view and attaches
 * debouncing listeners that call back into the activity. unbind runs once, clearing the fields and
 * detaching the listeners. The four clickable views are kept in this object, among them the
 * agreement text, which has no activity field.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already released.
   */
  private RegisterActivity target;

  private View mRegisterButtonView;

  private View mBackImageView;

  private View mGetVerificationCodeView;

  private View mRegisterAgreeView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Found once, typed for mRegister, and kept as mRegisterButtonView so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'mRegister' and method 'onRegisterSubmit'");
    target.mRegister = Utils.castView(view, R.id.bt_register, "field 'mRegister'", Button.class);
    mRegisterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    mBackImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views with no click handler are only assigned here; unbind just nulls them.
    target.mEditInputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_input_phone_number, "field 'mEditInputPhoneNumber'", EditText.class);
    target.mImgCheck = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mImgCheck'", ImageView.class);
    target.mEditInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_input_verification_code, "field 'mEditInputVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerification' and method 'onGetVerificationCodeClick'");
    target.mTvGetVerification = Utils.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerification'", TextView.class);
    mGetVerificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerificationCodeClick();
      }
    });
    target.mEditInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'mEditInputPassword'", EditText.class);
    target.mEditConfirmPasswrd = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEditConfirmPasswrd'", EditText.class);
    // Bound only to registerAgree; no activity field holds this view, so mRegisterAgreeView is its
    // only reference here.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'registerAgree'");
    mRegisterAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerAgree();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRegister = null;
    target.mImgBack = null;
    target.mEditInputPhoneNumber = null;
    target.mImgCheck = null;
    target.mEditInputVerificationCode = null;
    target.mTvGetVerification = null;
    target.mEditInputPassword = null;
    target.mEditConfirmPasswrd = null;

    // Each listener captures target, so removing it stops these views from calling into a released
    // activity.
    mRegisterButtonView.setOnClickListener(null);
    mRegisterButtonView = null;
    mBackImageView.setOnClickListener(null);
    mBackImageView = null;
    mGetVerificationCodeView.setOnClickListener(null);
    mGetVerificationCodeView = null;
    mRegisterAgreeView.setOnClickListener(null);
    mRegisterAgreeView = null;
  }
}
