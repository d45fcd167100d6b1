/*
 * Connects ModifyPasswordActivity to its layout. The constructor looks up the title and the three
 * password fields by id and sets them on the activity, then wires img_back and bt_submit to
 * onBackClick and onSubmitClick. unbind undoes each of these steps by clearing the fields and
 * listeners, and it may run only once.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewImgBack;

  private View viewBtSubmit;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With no source view given, the lookups search the whole window through its decor view, so
    // the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPassword'", EditText.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPassword'", EditText.class);
    target.mConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // released, so a fast double tap on submit sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitClick'");
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mOldPassword = null;
    target.mNewPassword = null;
    target.mConfirmPassword = null;

    // The click views are kept in fields only so that their listeners, which capture the activity,
    // can be removed here.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
