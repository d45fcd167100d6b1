/*
 * Connects an EquipmentSettingActivity to its views. The constructor finds fourteen views by id,
 * assigns them to the activity's fields and attaches debounced click listeners to eight, each
 * forwarding to an activity method; unbind nulls the fields and detaches those listeners. The
 * one-argument constructor binds against the window's decor view, so it must run after the content
 * view is set, or the required lookups throw. Both checkboxes pass the clicked view to
 * onCheckboxClick, so that method picks the setting by the view it receives; the other handlers
 * take no argument.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EquipmentSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by the first unbind; null marks the binding as already
   * released.
   */
  private EquipmentSettingActivity target;

  /**
   * Listener holders are kept apart from the activity's typed fields so unbind can detach each
   * listener, whose anonymous class holds the activity.
   */
  private View imgBackView;

  private View tvGroupView;

  private View tvRightView;

  private View etEquipNameView;

  private View cbSaveWaterModeView;

  private View tvLightStartView;

  private View tvBanTimeView;

  private View cbDisturbTimeView;

  @UiThread
  public EquipmentSettingActivity_ViewBinding(EquipmentSettingActivity target) {
    // Delegates with the decor view as the root, and every id is searched anywhere beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipmentSettingActivity_ViewBinding(final EquipmentSettingActivity target, View source) {
    this.target = target;

    View view;
    // Views without a listener are only found and cast; findRequiredViewAsType throws if the id is
    // missing or the view is not of the requested class.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'mRoot'", ScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the last debounced click's
    // re-enable post runs, so a quick double tap on back calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'mGroupName' and method 'onGroupClick'");
    target.mGroupName = Utils.castView(view, R.id.tv_group, "field 'mGroupName'", TextView.class);
    tvGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGroupClick();
      }
    });
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgRightSecond = Utils.findRequiredViewAsType(source, R.id.img_right_second, "field 'imgRightSecond'", ImageView.class);
    // The handler name does not follow the view name here: tapping tv_right calls onSave.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onSave'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The EditText keeps its own editing behaviour; this listener only adds a call to
    // onDeviceNameClick when it is clicked.
    view = Utils.findRequiredView(source, R.id.et_equipName, "field 'etEquipName' and method 'onDeviceNameClick'");
    target.etEquipName = Utils.castView(view, R.id.et_equipName, "field 'etEquipName'", EditText.class);
    etEquipNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_saveWaterMode, "field 'cb_saveWaterMode' and method 'onCheckboxClick'");
    target.cb_saveWaterMode = Utils.castView(view, R.id.cb_saveWaterMode, "field 'cb_saveWaterMode'", CheckBox.class);
    cbSaveWaterModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The checkbox itself is passed, which lets onCheckboxClick tell this one apart from
        // cb_disturbTime, which shares the handler.
        target.onCheckboxClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lightStart, "field 'tvLightStart' and method 'clickLightStart'");
    target.tvLightStart = Utils.castView(view, R.id.tv_lightStart, "field 'tvLightStart'", TextView.class);
    tvLightStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLightStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_banTime, "field 'tv_banTime' and method 'clickBantimeSet'");
    target.tv_banTime = Utils.castView(view, R.id.tv_banTime, "field 'tv_banTime'", TextView.class);
    tvBanTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBantimeSet();
      }
    });
    // This layout is bound for the activity's own use and gets no listener.
    target.ll_banTimeLayout = Utils.findRequiredViewAsType(source, R.id.ll_banTimeLayout, "field 'll_banTimeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_disturbTime, "field 'cb_disturbTime' and method 'onCheckboxClick'");
    target.cb_disturbTime = Utils.castView(view, R.id.cb_disturbTime, "field 'cb_disturbTime'", CheckBox.class);
    cbDisturbTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheckboxClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipmentSettingActivity target = this.target;
    // A second unbind is rejected here instead of reaching the null holder fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not read any bound view field.
    target.mRoot = null;
    target.mTitle = null;
    target.mImgBack = null;
    target.mGroupName = null;
    target.imgRight = null;
    target.imgRightSecond = null;
    target.tvRight = null;
    target.toolbar = null;
    target.etEquipName = null;
    target.cb_saveWaterMode = null;
    target.tvLightStart = null;
    target.tv_banTime = null;
    target.ll_banTimeLayout = null;
    target.cb_disturbTime = null;

    // Clearing the listener breaks the view's reference to the activity before the holder is
    // dropped.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvGroupView.setOnClickListener(null);
    tvGroupView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    etEquipNameView.setOnClickListener(null);
    etEquipNameView = null;
    cbSaveWaterModeView.setOnClickListener(null);
    cbSaveWaterModeView = null;
    tvLightStartView.setOnClickListener(null);
    tvLightStartView = null;
    tvBanTimeView.setOnClickListener(null);
    tvBanTimeView = null;
    cbDisturbTimeView.setOnClickListener(null);
    cbDisturbTimeView = null;
  }
}
