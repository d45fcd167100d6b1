/*
 * Connects AddShareUserActivity's bound fields and click handlers to the views in its layout, and
 * undoes that again in unbind(). The constructor looks up each required view by id, and the lookup
 * fails if a view is missing or has the wrong type. It then sets a DebouncingOnClickListener that
 * forwards clicks to the matching activity method. The four clickable views are kept in fields so
 * that unbind() can remove their listeners.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.view.ClearEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddShareUserActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind(); a second call then sees null and throws.
   */
  private AddShareUserActivity target;

  /**
   * These view fields are kept only so that unbind() can remove the click listeners.
   */
  private View viewEtShareUserPhone;

  private View viewBtnSearchPhoneInfo;

  private View viewImgBack;

  private View viewBtnShareDevice;

  @UiThread
  public AddShareUserActivity_ViewBinding(AddShareUserActivity target) {
    // Uses the window's decor view as the root, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddShareUserActivity_ViewBinding(final AddShareUserActivity target, View source) {
    this.target = target;

    View view;
    target.iv_searchSharePhone = Utils.findRequiredViewAsType(source, R.id.iv_searchSharePhone, "field 'iv_searchSharePhone'", ImageView.class);
    // The description string is used in the error message if the view is not found.
    view = Utils.findRequiredView(source, R.id.et_shareUserPhone, "field 'et_shareUserPhone' and method 'onClearEditTextClick'");
    // castView checks that the view found is a ClearEditText before assigning it.
    target.et_shareUserPhone = Utils.castView(view, R.id.et_shareUserPhone, "field 'et_shareUserPhone'", ClearEditText.class);
    viewEtShareUserPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearEditTextClick();
      }
    });
    target.ll_shareUserLayout = Utils.findRequiredViewAsType(source, R.id.ll_shareUserLayout, "field 'll_shareUserLayout'", LinearLayout.class);
    target.iv_shareUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_shareUserIcon, "field 'iv_shareUserIcon'", ImageView.class);
    target.tv_shareUserNickName = Utils.findRequiredViewAsType(source, R.id.tv_shareUserNickName, "field 'tv_shareUserNickName'", TextView.class);
    target.tv_shareUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_shareUserPhone, "field 'tv_shareUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_searchPhoneInfo, "field 'btn_searchPhone' and method 'onSearchPhone'");
    target.btn_searchPhone = Utils.castView(view, R.id.btn_searchPhoneInfo, "field 'btn_searchPhone'", Button.class);
    viewBtnSearchPhoneInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchPhone();
      }
    });
    // The back image has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shareDevice, "method 'onAddShareUserClick'");
    viewBtnShareDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShareUserClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddShareUserActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the activity no longer refers to the views after unbinding.
    target.iv_searchSharePhone = null;
    target.et_shareUserPhone = null;
    target.ll_shareUserLayout = null;
    target.iv_shareUserIcon = null;
    target.tv_shareUserNickName = null;
    target.tv_shareUserPhone = null;
    target.btn_searchPhone = null;

    viewEtShareUserPhone.setOnClickListener(null);
    viewEtShareUserPhone = null;
    viewBtnSearchPhoneInfo.setOnClickListener(null);
    viewBtnSearchPhoneInfo = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnShareDevice.setOnClickListener(null);
    viewBtnShareDevice = null;
  }
}
