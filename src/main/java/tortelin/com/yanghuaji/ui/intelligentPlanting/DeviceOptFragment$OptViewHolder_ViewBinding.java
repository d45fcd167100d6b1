/*
 * Connects the three text views of one operation-log row to an OptViewHolder, looking each one up
 * by id inside the row view passed in. The caller must supply that row view. unbind nulls the
 * fields again and may be called only once per binding.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DeviceOptFragment$OptViewHolder_ViewBinding implements Unbinder {
  private DeviceOptFragment.OptViewHolder target;

  @UiThread
  public DeviceOptFragment$OptViewHolder_ViewBinding(DeviceOptFragment.OptViewHolder target,
      View source) {
    // Lookups are scoped to source, the single row view, so ids that repeat across rows resolve to
    // this row's views.
    this.target = target;

    target.tv_opt_userName = Utils.findRequiredViewAsType(source, R.id.tv_opt_userName, "field 'tv_opt_userName'", TextView.class);
    target.tv_opt_details = Utils.findRequiredViewAsType(source, R.id.tv_opt_details, "field 'tv_opt_details'", TextView.class);
    target.tv_opt_time = Utils.findRequiredViewAsType(source, R.id.tv_opt_time, "field 'tv_opt_time'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceOptFragment.OptViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeated unbind fail with
    // IllegalStateException.
    this.target = null;

    target.tv_opt_userName = null;
    target.tv_opt_details = null;
    target.tv_opt_time = null;
  }
}
