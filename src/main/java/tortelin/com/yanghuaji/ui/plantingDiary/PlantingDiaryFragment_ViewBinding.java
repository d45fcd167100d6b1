/*
 * Binds the planting diary fragment's views: the empty-state view, the list, the shadow image and
 * the diary-book label are stored in fragment fields, and clicks on the add-diary button call
 * onGoToAddClick through a debounced listener. unbind nulls those four fields and detaches that
 * single listener.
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

public class PlantingDiaryFragment_ViewBinding implements Unbinder {
  private PlantingDiaryFragment target;

  private View btAddDiaryView;

  /**
   * Only the two-argument form exists, so the caller passes the fragment's inflated root, and
   * every id below must be inside that tree or its lookup throws IllegalStateException.
   */
  @UiThread
  public PlantingDiaryFragment_ViewBinding(final PlantingDiaryFragment target, View source) {
    this.target = target;

    View view;
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", EmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_planting_diary, "field 'mRecyclerView'", XRecyclerView.class);
    target.mShadow = Utils.findRequiredViewAsType(source, R.id.img_shadow, "field 'mShadow'", ImageView.class);
    target.mDiaryBook = Utils.findRequiredViewAsType(source, R.id.tv_diary_book, "field 'mDiaryBook'", TextView.class);
    // No field is set for the add button; btAddDiaryView exists only so unbind can remove its
    // listener.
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
    // Throws on a repeat call, since the first call set this.target to null.
    PlantingDiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyView = null;
    target.mRecyclerView = null;
    target.mShadow = null;
    target.mDiaryBook = null;

    btAddDiaryView.setOnClickListener(null);
    btAddDiaryView = null;
  }
}
