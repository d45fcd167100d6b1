/*
 * Connects AddEquipmentActivity to its layout through ButterKnife. The constructor looks up the
 * back image, the device-series list and the scan image, stores them in the activity's fields and
 * routes clicks to onBackClick and onScanClick. unbind undoes this, and calling it a second time
 * throws.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddEquipmentActivity_ViewBinding implements Unbinder {
  private AddEquipmentActivity target;

  private View imgBackView;

  private View imgScanView;

  @UiThread
  public AddEquipmentActivity_ViewBinding(AddEquipmentActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEquipmentActivity_ViewBinding(final AddEquipmentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mSeriesListView = Utils.findRequiredViewAsType(source, R.id.lv_showDeviceSeries, "field 'mSeriesListView'", ListView.class);
    // The scan image is bound only for its click handler, so no activity field is set; the view is
    // kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'onScanClick'");
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEquipmentActivity target = this.target;
    // Clearing target first makes a repeat unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mSeriesListView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgScanView.setOnClickListener(null);
    imgScanView = null;
  }
}
