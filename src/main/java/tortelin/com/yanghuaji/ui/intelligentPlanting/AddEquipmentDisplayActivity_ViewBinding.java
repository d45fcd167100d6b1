/*
 * Connects AddEquipmentDisplayActivity to its layout through ButterKnife. The constructor fills
 * seven activity fields, from the title text and scroll root to the LED check box and video image.
 * It gives five views debounced click listeners that call the matching click methods. Each
 * clickable view is also kept in a field of its own so unbind can detach its listener after the
 * activity's fields are nulled; a second unbind call throws.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddEquipmentDisplayActivity_ViewBinding implements Unbinder {
  private AddEquipmentDisplayActivity target;

  private View imgBackView;

  private View ledStatusView;

  private View nextView;

  private View playVideoView;

  private View showPopView;

  @UiThread
  public AddEquipmentDisplayActivity_ViewBinding(AddEquipmentDisplayActivity target) {
    // The decor view is the lookup root, so setContentView must have run before this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEquipmentDisplayActivity_ViewBinding(final AddEquipmentDisplayActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field when the id is missing from the
    // layout, and a cast to the wrong widget type also fails.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.scroll_root, "field 'mRoot'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mEquipmentPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mEquipmentPhoto'", ImageView.class);
    // The LED check box's click goes to onLedStatusClick through a debouncing listener that
    // ignores rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.cb_led, "field 'mLedStatus' and method 'onLedStatusClick'");
    target.mLedStatus = Utils.castView(view, R.id.cb_led, "field 'mLedStatus'", CheckBox.class);
    ledStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLedStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "field 'mNext' and method 'onNextClick'");
    target.mNext = Utils.castView(view, R.id.img_next, "field 'mNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_video, "field 'mPlayVideo' and method 'onPlayClick'");
    target.mPlayVideo = Utils.castView(view, R.id.img_play_video, "field 'mPlayVideo'", ImageView.class);
    playVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClick();
      }
    });
    // tv_show_pop has a handler but no activity field, so only this binding keeps a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.tv_show_pop, "method 'onShowPopClick'");
    showPopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowPopClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEquipmentDisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a second unbind throw rather than clear the views
    // twice.
    this.target = null;

    target.mTitle = null;
    target.mRoot = null;
    target.mImgBack = null;
    target.mEquipmentPhoto = null;
    target.mLedStatus = null;
    target.mNext = null;
    target.mPlayVideo = null;

    // Listeners are removed so the views no longer reference the activity through the click
    // callbacks after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    ledStatusView.setOnClickListener(null);
    ledStatusView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    playVideoView.setOnClickListener(null);
    playVideoView = null;
    showPopView.setOnClickListener(null);
    showPopView = null;
  }
}
