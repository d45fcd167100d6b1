/*
 * Binds a FirstSettingActivity to its layout. The constructor fills five view fields and hooks
 * debounced clicks for back, the plant cycle text and save; unbind undoes both. The save view is
 * found only for its listener, so the activity holds no field for it and only this class keeps it,
 * which is why unbind detaches it through tvSaveView.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstSettingActivity_ViewBinding implements Unbinder {
  private FirstSettingActivity target;

  private View imgBackView;

  private View tvPlantCycleView;

  private View tvSaveView;

  @UiThread
  public FirstSettingActivity_ViewBinding(FirstSettingActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstSettingActivity_ViewBinding(final FirstSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener swallows a repeat click that arrives before the previous one's
    // re-enable post runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mEtEquipmentName = Utils.findRequiredViewAsType(source, R.id.et_input_equipment_name, "field 'mEtEquipmentName'", EditText.class);
    target.mEtPlantName = Utils.findRequiredViewAsType(source, R.id.et_input_plant_name, "field 'mEtPlantName'", EditText.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_plant_cycle, "field 'tvPlantCycle' and method 'onCycle'");
    target.tvPlantCycle = Utils.castView(view, R.id.tv_plant_cycle, "field 'tvPlantCycle'", TextView.class);
    tvPlantCycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCycle();
      }
    });
    // The description names only the method, so a missing tv_save reports the handler that could
    // not be bound.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstSettingActivity target = this.target;
    // A second unbind fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are null from here on.
    target.mImgBack = null;
    target.mEtEquipmentName = null;
    target.mEtPlantName = null;
    target.llRoot = null;
    target.tvPlantCycle = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvPlantCycleView.setOnClickListener(null);
    tvPlantCycleView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
