/*
 * Connects the views of an already-inflated ConnectSuccessActivity layout to the activity's fields
 * and routes back-image taps to onBackClick. The constructor looks up each required view by id,
 * casts it and assigns it to the activity. unbind undoes this by nulling the fields and detaching
 * the click listener, and each binding can be unbound only once.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConnectSuccessActivity_ViewBinding implements Unbinder {
  private ConnectSuccessActivity target;

  /**
   * Kept here so unbind can still reach the back view to detach its listener after the activity's
   * own field has been nulled.
   */
  private View imgBackView;

  @UiThread
  public ConnectSuccessActivity_ViewBinding(ConnectSuccessActivity target) {
    // The lookup starts from the window's decor view, so the content view must already be set; any
    // missing required id makes the lookup fail with a message naming the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectSuccessActivity_ViewBinding(final ConnectSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the failure description
    // names both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops taps that follow too quickly, so a burst of taps calls
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_equipment_name, "field 'mName'", TextView.class);
    target.mMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'mMac'", TextView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mNext'", TextView.class);
    target.mPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'mPhoto'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ConnectSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already cleared.
    this.target = null;

    target.mTitle = null;
    target.mImgBack = null;
    target.mName = null;
    target.mMac = null;
    target.mNext = null;
    target.mPhoto = null;

    // The listener holds the activity through the captured target, so removing it releases that
    // reference.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
