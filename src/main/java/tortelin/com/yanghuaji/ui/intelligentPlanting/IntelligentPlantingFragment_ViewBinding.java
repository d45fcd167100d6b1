/*
 * Binds an IntelligentPlantingFragment to a root view passed in by the caller. Two views, the left
 * image and the add button, get debounced clicks forwarded to onShowLeftClick and onGoToAddClick,
 * and a text view is assigned with no listener. unbind nulls the three fields, detaches both
 * listeners and throws if it is called twice.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IntelligentPlantingFragment_ViewBinding implements Unbinder {
  private IntelligentPlantingFragment target;

  private View imgShowLeftView;

  private View btGoToAddView;

  /**
   * Every id must be present under source; the first missing one throws IllegalStateException with
   * the quoted description.
   */
  @UiThread
  public IntelligentPlantingFragment_ViewBinding(final IntelligentPlantingFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_show_left, "field 'mImgShowLeft' and method 'onShowLeftClick'");
    target.mImgShowLeft = Utils.castView(view, R.id.img_show_left, "field 'mImgShowLeft'", ImageView.class);
    imgShowLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_go_to_add, "field 'mBtGoToAdd' and method 'onGoToAddClick'");
    target.mBtGoToAdd = Utils.castView(view, R.id.bt_go_to_add, "field 'mBtGoToAdd'", Button.class);
    btGoToAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToAddClick();
      }
    });
    target.mEquipment = Utils.findRequiredViewAsType(source, R.id.tv_Equipment, "field 'mEquipment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligentPlantingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the cleanup, so a repeat call is rejected by the check above.
    this.target = null;

    target.mImgShowLeft = null;
    target.mBtGoToAdd = null;
    target.mEquipment = null;

    // Detaching removes each listener's captured reference to the fragment.
    imgShowLeftView.setOnClickListener(null);
    imgShowLeftView = null;
    btGoToAddView.setOnClickListener(null);
    btGoToAddView = null;
  }
}
