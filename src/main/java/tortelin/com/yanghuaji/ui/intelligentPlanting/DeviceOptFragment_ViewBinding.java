/*
 * Connects the fragment's RecyclerView and empty view to its fields by looking them up by id in
 * the root view passed in. unbind nulls both fields, and a second call throws.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceOptFragment_ViewBinding implements Unbinder {
  private DeviceOptFragment target;

  @UiThread
  public DeviceOptFragment_ViewBinding(DeviceOptFragment target, View source) {
    this.target = target;

    target.rv_opt = Utils.findRequiredViewAsType(source, R.id.rv_opt, "field 'rv_opt'", RecyclerView.class);
    target.empty_opt = Utils.findRequiredViewAsType(source, R.id.empty_opt, "field 'empty_opt'", EmptyView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceOptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails at once instead of running
    // again.
    this.target = null;

    target.rv_opt = null;
    target.empty_opt = null;
  }
}
