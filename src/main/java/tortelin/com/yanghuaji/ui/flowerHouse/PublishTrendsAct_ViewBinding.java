/*
 * Binds PublishTrendsAct's title, content box, photo row and publish label to its fields. Taps on
 * back, add-photo and publish all go to its onViewClick, which tells them apart by view id. The
 * three clickable views are kept so unbind can remove their listeners after nulling the fields.
 * unbind is single-use.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of PublishTrendsAct to its fields and wires its click handlers (hand-written in ButterKnife's generated form).
 */
public class PublishTrendsAct_ViewBinding implements Unbinder {
  private PublishTrendsAct target;

  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View viewImgBack;

  /**
   * Kept only for unbind. The add-photo label is not a field on the activity.
   */
  private View viewTvAddPhoto;

  /**
   * Kept only for unbind. The publish label's view is also the activity's mPublish field.
   */
  private View viewTvRight;

  @UiThread
  public PublishTrendsAct_ViewBinding(PublishTrendsAct target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishTrendsAct_ViewBinding(final PublishTrendsAct target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
    // The photo row must exist, because addPhoto inserts thumbnails into it.
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'mPhotoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This lookup has no castView, because the add-photo label is a click source only.
    view = Utils.findRequiredView(source, R.id.tv_add_photo, "method 'onViewClick'");
    viewTvAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A single lookup fills the mPublish field and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mPublish' and method 'onViewClick'");
    target.mPublish = Utils.castView(view, R.id.tv_right, "field 'mPublish'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishTrendsAct target = this.target;
    // A second unbind throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPublish = null;
    target.mContent = null;
    target.mPhotoLayout = null;

    // All three listeners are removed so the retained views stop calling into the unbound
    // activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvAddPhoto.setOnClickListener(null);
    viewTvAddPhoto = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
