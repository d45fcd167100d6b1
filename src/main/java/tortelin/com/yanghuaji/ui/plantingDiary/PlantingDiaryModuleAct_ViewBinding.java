/*
 * Binds the module diary list activity with the same ids as the fragment binding: four views are
 * stored in fields, and debounced clicks on back and on add-diary call onBackClick and
 * onGoToAddClick. Unlike the other list activity, the back image gets a listener but no field.
 * unbind nulls the four fields and detaches both listeners held in the saved View fields.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class PlantingDiaryModuleAct_ViewBinding implements Unbinder {
  private PlantingDiaryModuleAct target;

  private View imgBackView;

  private View btAddDiaryView;

  /**
   * Using the decor view as root means the activity's layout must already be set.
   */
  @UiThread
  public PlantingDiaryModuleAct_ViewBinding(PlantingDiaryModuleAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantingDiaryModuleAct_ViewBinding(final PlantingDiaryModuleAct target, View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", EmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_planting_diary, "field 'mRecyclerView'", XRecyclerView.class);
    target.mShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'mShadow'", ImageView.class);
    target.mDiaryBook = Utils.findRequiredViewAsType(source, R.id.tv_diary_book, "field 'mDiaryBook'", TextView.class);
    // Bound for its click only; the activity keeps no reference to the back image, so imgBackView
    // is the only handle unbind has to it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_add_diary, "method 'onGoToAddClick'");
    btAddDiaryView = view;
    // The debounce flag is shared by all these listeners, so a tap on back followed at once by a
    // tap on add may run only the first handler.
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
    // Throws on a repeat call, because the first call set this.target to null.
    PlantingDiaryModuleAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mShadow = null;
    target.mDiaryBook = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btAddDiaryView.setOnClickListener(null);
    btAddDiaryView = null;
  }
}
