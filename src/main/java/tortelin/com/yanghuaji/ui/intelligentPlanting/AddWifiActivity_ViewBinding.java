/*
 * Connects AddWifiActivity's bound fields (title, back image, WiFi name and password inputs, next
 * image, show-password icon and check icon) to its layout. It also sends clicks on back, next, the
 * show-password frame and the wireless-settings text to the activity's handlers. unbind() clears
 * the fields and listeners, and it can run only once.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddWifiActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null when unbinding, which marks the binding as used.
   */
  private AddWifiActivity target;

  private View viewImgBack;

  private View viewImgNext;

  private View viewFrameShowPwd;

  private View viewTvSettingWireless;

  @UiThread
  public AddWifiActivity_ViewBinding(AddWifiActivity target) {
    // Looks up views under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWifiActivity_ViewBinding(final AddWifiActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The back image is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'mWifiName'", EditText.class);
    target.mWifiPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'mWifiPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mNext' and method 'onNextClick'");
    target.mNext = Utils.castView(view, R.id.img_next, "field 'mNext'", ImageView.class);
    viewImgNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.mShowPsw = Utils.findRequiredViewAsType(source, R.id.iv_show_psw, "field 'mShowPsw'", ImageView.class);
    // The field iv_wifiOk is bound to the img_check id.
    target.iv_wifiOk = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'iv_wifiOk'", ImageView.class);
    // Clicks are taken by the frame_show_pwd container, not by the mShowPsw icon, so taps anywhere
    // in the frame count.
    view = Utils.findRequiredView(source, R.id.frame_show_pwd, "method 'onShowPswClick'");
    viewFrameShowPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPswClick();
      }
    });
    // The settings text has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.tv_setting_wireless, "method 'onSettingWirelessClick'");
    viewTvSettingWireless = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingWirelessClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddWifiActivity target = this.target;
    // Throws on a second unbind() because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mImgBack = null;
    target.mWifiName = null;
    target.mWifiPassword = null;
    target.mNext = null;
    target.mShowPsw = null;
    target.iv_wifiOk = null;

    // Each clickable view loses its listener, so clicks after unbinding do not reach the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
    viewFrameShowPwd.setOnClickListener(null);
    viewFrameShowPwd = null;
    viewTvSettingWireless.setOnClickListener(null);
    viewTvSettingWireless = null;
  }
}
