/*
 * Binds the planting diary list activity: the back image, the empty-state view and the
 * XRecyclerView list are stored in activity fields, and clicks on back and on the add-diary button
 * call the activity's handlers. unbind nulls those three fields and detaches both listeners, using
 * the two saved View fields as its record of what was wired.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PlantingDiaryActivity_ViewBinding implements Unbinder {
  private PlantingDiaryActivity target;

  private View imgBackView;

  private View btAddDiaryView;

  /**
   * Searches from the window's decor view, so setContentView must have run first or the required
   * lookups throw.
   */
  @UiThread
  public PlantingDiaryActivity_ViewBinding(PlantingDiaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantingDiaryActivity_ViewBinding(final PlantingDiaryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onBackClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", EmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_planting_diary, "field 'mRecyclerView'", XRecyclerView.class);
    // The add button gets a handler but no field, so btAddDiaryView is the only reference unbind
    // has to it.
    view = Utils.findRequiredView(source, R.id.bt_add_diary, "method 'onGoToAddClick'");
    btAddDiaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoToAddClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantingDiaryActivity target = this.target;
    // A second unbind throws here, because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btAddDiaryView.setOnClickListener(null);
    btAddDiaryView = null;
  }
}
