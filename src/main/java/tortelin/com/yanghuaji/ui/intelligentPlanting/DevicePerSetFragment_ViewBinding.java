/*
 * Connects a DevicePerSetFragment to views inside a root view it is handed. The constructor looks
 * up twelve views by resource id, stores them in the fragment's fields and installs debounced
 * click listeners on eight of them; unbind reverses all of it. Seven checkboxes route into the
 * fragment's single onSetPermissionClick, which receives the clicked view, and one button routes
 * to removeShareDeviceClick. The fragment must call unbind before its views go away; after that
 * its view fields are null and clicks no longer reach it.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DevicePerSetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as a sign that the
   * bindings were already released and rejects the call.
   */
  private DevicePerSetFragment target;

  /**
   * Each of these holder fields keeps a clicked view apart from the fragment's typed field so
   * unbind can still detach its listener. The anonymous listener captures the fragment, so leaving
   * it attached would keep the fragment reachable from the view.
   */
  private View cbChangeDeviceNamePerView;

  private View cbPlantResetPerView;

  private View cbPlantSetPerView;

  private View cbLightSetPerView;

  private View cbRecycleSetPerView;

  private View cbSmallLightSetPerView;

  private View cbDeviceUpgradePerView;

  private View btnRemoveShareDeviceView;

  /**
   * Only this two-argument form exists here, so the caller must pass a root view that contains
   * every id looked up below.
   */
  @UiThread
  public DevicePerSetFragment_ViewBinding(final DevicePerSetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is absent
    // under source, so a layout missing any id fails at that point and leaves the earlier fields
    // and listeners already assigned.
    view = Utils.findRequiredView(source, R.id.cb_changeDeviceNamePer, "field 'cb_changeDeviceNamePer' and method 'onSetPermissionClick'");
    // castView throws if the found view is not a CheckBox; the same view object then serves as
    // both the fragment's field and the listener holder.
    target.cb_changeDeviceNamePer = Utils.castView(view, R.id.cb_changeDeviceNamePer, "field 'cb_changeDeviceNamePer'", CheckBox.class);
    cbChangeDeviceNamePerView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable post has run on the main thread, so a rapid double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked checkbox is passed through, which is how the one shared handler tells the
        // seven permission checkboxes apart.
        target.onSetPermissionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_plantResetPer, "field 'cb_plantResetPer' and method 'onSetPermissionClick'");
    target.cb_plantResetPer = Utils.castView(view, R.id.cb_plantResetPer, "field 'cb_plantResetPer'", CheckBox.class);
    cbPlantResetPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPermissionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_plantSetPer, "field 'cb_plantSetPer' and method 'onSetPermissionClick'");
    target.cb_plantSetPer = Utils.castView(view, R.id.cb_plantSetPer, "field 'cb_plantSetPer'", CheckBox.class);
    cbPlantSetPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPermissionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_lightSetPer, "field 'cb_lightSetPer' and method 'onSetPermissionClick'");
    target.cb_lightSetPer = Utils.castView(view, R.id.cb_lightSetPer, "field 'cb_lightSetPer'", CheckBox.class);
    cbLightSetPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPermissionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_recycleSetPer, "field 'cb_recycleSetPer' and method 'onSetPermissionClick'");
    target.cb_recycleSetPer = Utils.castView(view, R.id.cb_recycleSetPer, "field 'cb_recycleSetPer'", CheckBox.class);
    cbRecycleSetPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPermissionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_smallLightSetPer, "field 'cb_smallLightSetPer' and method 'onSetPermissionClick'");
    target.cb_smallLightSetPer = Utils.castView(view, R.id.cb_smallLightSetPer, "field 'cb_smallLightSetPer'", CheckBox.class);
    cbSmallLightSetPerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPermissionClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_deviceUpgradePer, "field 'cb_deviceUpgradePer' and method 'onSetPermissionClick'");
    target.cb_deviceUpgradePer = Utils.castView(view, R.id.cb_deviceUpgradePer, "field 'cb_deviceUpgradePer'", CheckBox.class);
    cbDeviceUpgradePerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetPermissionClick(p0);
      }
    });
    // The field name differs from the resource id here, and for the phone number field below, so
    // search by the id when editing the layout. These three views get no listener and have no
    // holder field.
    target.iv_shareIcon = Utils.findRequiredViewAsType(source, R.id.iv_sharedIcon, "field 'iv_shareIcon'", ImageView.class);
    target.tv_shareUserName = Utils.findRequiredViewAsType(source, R.id.tv_shareUserName, "field 'tv_shareUserName'", TextView.class);
    target.tv_shareUserPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_sharePhoneNumber, "field 'tv_shareUserPhoneNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_removeShareDevice, "field 'btn_removeShareDevice' and method 'removeShareDeviceClick'");
    target.btn_removeShareDevice = Utils.castView(view, R.id.btn_removeShareDevice, "field 'btn_removeShareDevice'", Button.class);
    btnRemoveShareDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the checkboxes, the clicked view is not forwarded; this handler takes no
        // argument.
        target.removeShareDeviceClick();
      }
    });
    // Bound last, so if this id is missing, every earlier binding, including the listeners, is
    // already in place when the exception is thrown.
    target.tv_shareState = Utils.findRequiredViewAsType(source, R.id.tv_shareState, "field 'tv_shareState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePerSetFragment target = this.target;
    // A second unbind is rejected here with a clear message instead of failing further down on
    // null holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this guard still rejects a repeat call even if a later
    // line throws.
    this.target = null;

    // From here on, fragment code that reads these fields gets null, so it must not use them after
    // unbind.
    target.cb_changeDeviceNamePer = null;
    target.cb_plantResetPer = null;
    target.cb_plantSetPer = null;
    target.cb_lightSetPer = null;
    target.cb_recycleSetPer = null;
    target.cb_smallLightSetPer = null;
    target.cb_deviceUpgradePer = null;
    target.iv_shareIcon = null;
    target.tv_shareUserName = null;
    target.tv_shareUserPhoneNumber = null;
    target.btn_removeShareDevice = null;
    target.tv_shareState = null;

    // Detaching each listener removes the view's captured reference to the fragment before the
    // holder field is dropped.
    cbChangeDeviceNamePerView.setOnClickListener(null);
    cbChangeDeviceNamePerView = null;
    cbPlantResetPerView.setOnClickListener(null);
    cbPlantResetPerView = null;
    cbPlantSetPerView.setOnClickListener(null);
    cbPlantSetPerView = null;
    cbLightSetPerView.setOnClickListener(null);
    cbLightSetPerView = null;
    cbRecycleSetPerView.setOnClickListener(null);
    cbRecycleSetPerView = null;
    cbSmallLightSetPerView.setOnClickListener(null);
    cbSmallLightSetPerView = null;
    cbDeviceUpgradePerView.setOnClickListener(null);
    cbDeviceUpgradePerView = null;
    btnRemoveShareDeviceView.setOnClickListener(null);
    btnRemoveShareDeviceView = null;
  }
}
