/*
 * Finds the add-diary screen's views under one root view, stores them in the activity's fields,
 * and sends clicks on four of them to the activity's handler methods. The constructor does every
 * lookup and attaches every listener in one pass. unbind reverses this by nulling each field it
 * set and detaching those four listeners. The private View fields are the only state the two
 * share: they record which views received listeners, so unbind can be called once, after
 * construction.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.widget.RoundAngleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDiaryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  private AddDiaryActivity target;

  /**
   * Kept only so unbind can remove the listener on the save view; the other three View fields
   * below serve the same purpose for their views.
   */
  private View tvRightView;

  private View imgBackView;

  private View imgAddCoverView;

  private View tvEquipmentNameView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set, or the
   * first required lookup throws.
   */
  @UiThread
  public AddDiaryActivity_ViewBinding(AddDiaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDiaryActivity_ViewBinding(final AddDiaryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is absent or the view is not
    // of the given class; the quoted text names the field in that message.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'mRoot'", ScrollView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Ids that have both a field and a click handler are found once as a plain View and then cast,
    // so the field and the listener refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mSave' and method 'onSaveClick'");
    target.mSave = Utils.castView(view, R.id.tv_right, "field 'mSave'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops a click that comes before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mEditInputDiaryName = Utils.findRequiredViewAsType(source, R.id.et_diary_name, "field 'mEditInputDiaryName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_add_cover, "field 'mCover' and method 'onAddCoverClick'");
    target.mCover = Utils.castView(view, R.id.img_add_cover, "field 'mCover'", RoundAngleImageView.class);
    imgAddCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_equipment_name, "field 'mEquipmentName' and method 'onEquipmentNameClick'");
    target.mEquipmentName = Utils.castView(view, R.id.tv_equipment_name, "field 'mEquipmentName'", TextView.class);
    tvEquipmentNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEquipmentNameClick();
      }
    });
    // The remaining views get fields only and no click handling, so unbind needs no saved
    // reference to them.
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgRightSecond = Utils.findRequiredViewAsType(source, R.id.img_right_second, "field 'imgRightSecond'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvPlantingTime = Utils.findRequiredViewAsType(source, R.id.tv_planting_time, "field 'tvPlantingTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field before any other step makes a second call fail this
    // check instead of clearing things twice.
    AddDiaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mTitle = null;
    target.mSave = null;
    target.mImgBack = null;
    target.mEditInputDiaryName = null;
    target.mCover = null;
    target.mEquipmentName = null;
    target.imgRight = null;
    target.imgRightSecond = null;
    target.toolbar = null;
    target.tvPlantingTime = null;

    // Removing the listeners drops each view's reference to the activity, which it holds through
    // the anonymous listener classes.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgAddCoverView.setOnClickListener(null);
    imgAddCoverView = null;
    tvEquipmentNameView.setOnClickListener(null);
    tvEquipmentNameView = null;
  }
}
