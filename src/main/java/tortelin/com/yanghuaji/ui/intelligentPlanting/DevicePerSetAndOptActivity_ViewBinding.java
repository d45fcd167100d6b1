/*
 * Connects the activity's annotated views and click handlers to the inflated layout. The
 * constructor looks up each view by id, stores the three TextViews into the activity's fields, and
 * attaches a DebouncingOnClickListener that forwards to the matching activity method. The four
 * views are kept so that unbind can detach their listeners and drop every reference to the
 * activity.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DevicePerSetAndOptActivity_ViewBinding implements Unbinder {
  private DevicePerSetAndOptActivity target;

  private View setDevicePerView;
  private View deviceOptLogView;
  private View savePerView;
  private View backView;

  @UiThread
  public DevicePerSetAndOptActivity_ViewBinding(DevicePerSetAndOptActivity target) {
    // Binds against the window's decor view, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicePerSetAndOptActivity_ViewBinding(final DevicePerSetAndOptActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so a layout without the
    // view fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.tv_setDevicePer, "field 'tv_setDevicePer' and method 'onTabClick'");
    target.tv_setDevicePer = Utils.castView(view, R.id.tv_setDevicePer, "field 'tv_setDevicePer'", TextView.class);
    setDevicePerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceOptLog, "field 'tv_deviceOptLog' and method 'onTabClick'");
    target.tv_deviceOptLog = Utils.castView(view, R.id.tv_deviceOptLog, "field 'tv_deviceOptLog'", TextView.class);
    deviceOptLogView = view;
    // Both tabs share onTabClick; the handler tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_saveDevicePer, "field 'tv_saveDevicePer' and method 'onSavePerClick'");
    target.tv_saveDevicePer = Utils.castView(view, R.id.tv_saveDevicePer, "field 'tv_saveDevicePer'", TextView.class);
    savePerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSavePerClick();
      }
    });
    // The back image gets only a click listener; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePerSetAndOptActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setDevicePer = null;
    target.tv_deviceOptLog = null;
    target.tv_saveDevicePer = null;

    setDevicePerView.setOnClickListener(null);
    setDevicePerView = null;
    deviceOptLogView.setOnClickListener(null);
    deviceOptLogView = null;
    savePerView.setOnClickListener(null);
    savePerView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
