/*
 * Finds the five row views of a MyShareAdapter holder in its item view by id and stores them in
 * the holder's fields, then clears those fields again in unbind, which may run only once.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareDeviceListActivity$MyShareAdapter_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null so that a second unbind can be detected.
   */
  private ShareDeviceListActivity.MyShareAdapter target;

  @UiThread
  public ShareDeviceListActivity$MyShareAdapter_ViewBinding(
      ShareDeviceListActivity.MyShareAdapter target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or the view has another
    // type, so the row layout must contain all five ids.
    target.tv_shareUserName = Utils.findRequiredViewAsType(source, R.id.tv_shareUserName, "field 'tv_shareUserName'", TextView.class);
    target.tv_shareUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_shareUserPhone, "field 'tv_shareUserPhone'", TextView.class);
    target.tv_shareState = Utils.findRequiredViewAsType(source, R.id.tv_shareState, "field 'tv_shareState'", TextView.class);
    target.iv_sharedIcon = Utils.findRequiredViewAsType(source, R.id.iv_sharedIcon, "field 'iv_sharedIcon'", ImageView.class);
    target.ll_shareRoot = Utils.findRequiredViewAsType(source, R.id.ll_shareRoot, "field 'll_shareRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceListActivity.MyShareAdapter target = this.target;
    // A repeated call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.tv_shareUserName = null;
    target.tv_shareUserPhone = null;
    target.tv_shareState = null;
    target.iv_sharedIcon = null;
    target.ll_shareRoot = null;
  }
}
