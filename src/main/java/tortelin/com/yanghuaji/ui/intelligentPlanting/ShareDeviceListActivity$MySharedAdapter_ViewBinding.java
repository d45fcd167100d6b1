/*
 * Binds the five row views of a MySharedAdapter holder by id and clears them again in unbind. It
 * uses the same ids as the MyShareAdapter binder because both holders inflate one row layout.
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

public class ShareDeviceListActivity$MySharedAdapter_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is null after unbind.
   */
  private ShareDeviceListActivity.MySharedAdapter target;

  @UiThread
  public ShareDeviceListActivity$MySharedAdapter_ViewBinding(
      ShareDeviceListActivity.MySharedAdapter target, View source) {
    this.target = target;

    // The lookup throws if an id is missing or the view is not of the requested class; the quoted
    // text names the field in that error.
    target.tv_shareUserName = Utils.findRequiredViewAsType(source, R.id.tv_shareUserName, "field 'tv_shareUserName'", TextView.class);
    target.tv_shareUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_shareUserPhone, "field 'tv_shareUserPhone'", TextView.class);
    target.tv_shareState = Utils.findRequiredViewAsType(source, R.id.tv_shareState, "field 'tv_shareState'", TextView.class);
    target.iv_sharedIcon = Utils.findRequiredViewAsType(source, R.id.iv_sharedIcon, "field 'iv_sharedIcon'", ImageView.class);
    target.ll_shareRoot = Utils.findRequiredViewAsType(source, R.id.ll_shareRoot, "field 'll_shareRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceListActivity.MySharedAdapter target = this.target;
    // Guards against unbinding twice: the second call throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released by clearing the holder's fields.
    target.tv_shareUserName = null;
    target.tv_shareUserPhone = null;
    target.tv_shareState = null;
    target.iv_sharedIcon = null;
    target.ll_shareRoot = null;
  }
}
