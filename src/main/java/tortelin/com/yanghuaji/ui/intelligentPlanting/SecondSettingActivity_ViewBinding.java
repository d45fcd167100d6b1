/*
 * Binds a SecondSettingActivity to its layout. Three views are stored in the activity's fields,
 * and debounced clicks on back and on four more views are forwarded to activity methods that take
 * no arguments. Those four views are found only for their listeners, so this class alone holds
 * them and unbind detaches them through its own fields. unbind also nulls the three activity
 * fields and refuses a second call.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SecondSettingActivity_ViewBinding implements Unbinder {
  private SecondSettingActivity target;

  private View imgBackView;

  private View tvEquipmentSettingView;

  private View tvPlantSettingView;

  private View tvEquipmentInfoView;

  private View tvClearDataView;

  @UiThread
  public SecondSettingActivity_ViewBinding(SecondSettingActivity target) {
    // Binds against the decor view, so the content layout must be attached before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondSettingActivity_ViewBinding(final SecondSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The push checkbox is only assigned and gets no click listener from this class.
    target.mCbPush = Utils.findRequiredViewAsType(source, R.id.cb_push, "field 'mCbPush'", CheckBox.class);
    // Found only for its listener: the description names just the method, and a missing id throws
    // with that text.
    view = Utils.findRequiredView(source, R.id.tv_equipment_setting, "method 'onEquipmentSettingClick'");
    tvEquipmentSettingView = view;
    // DebouncingOnClickListener drops a click that arrives before the prior debounced click's
    // re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEquipmentSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plant_setting, "method 'onPlantSettingClick'");
    tvPlantSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlantSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_equipment_info, "method 'onEquipmentInfoClick'");
    tvEquipmentInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEquipmentInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear_data, "method 'onClearDataClick'");
    tvClearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearDataClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind trips the check above rather than reaching the null
    // holders.
    this.target = null;

    target.mTitle = null;
    target.mImgBack = null;
    target.mCbPush = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvEquipmentSettingView.setOnClickListener(null);
    tvEquipmentSettingView = null;
    tvPlantSettingView.setOnClickListener(null);
    tvPlantSettingView = null;
    tvEquipmentInfoView.setOnClickListener(null);
    tvEquipmentInfoView = null;
    tvClearDataView.setOnClickListener(null);
    tvClearDataView = null;
  }
}
