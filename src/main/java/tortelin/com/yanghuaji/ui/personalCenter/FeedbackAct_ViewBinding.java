/*
 * ButterKnife binder for FeedbackAct. On construction it finds the required views, stores them in
 * the activity's fields, and wires debounced click listeners to the back, add-photo and submit
 * handlers. unbind clears the fields and listeners so they stop referring to the activity, and it
 * may be called only once.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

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

public class FeedbackAct_ViewBinding implements Unbinder {
  /**
   * Null after unbind. This is how a second unbind is detected.
   */
  private FeedbackAct target;

  private View viewImgBack;

  private View viewImgAddPhoto;

  private View viewBtSubmit;

  @UiThread
  public FeedbackAct_ViewBinding(FeedbackAct target) {
    // Looks up the views in the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackAct_ViewBinding(final FeedbackAct target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the view is missing or has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mContent'", EditText.class);
    target.mPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'mPhotos'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_photo, "method 'onAddPhotoClick'");
    viewImgAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onSubmitClick'");
    viewBtSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAct target = this.target;
    // A second unbind fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mPhotos = null;

    // Removing the listeners drops the listeners' references back to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgAddPhoto.setOnClickListener(null);
    viewImgAddPhoto = null;
    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
  }
}
