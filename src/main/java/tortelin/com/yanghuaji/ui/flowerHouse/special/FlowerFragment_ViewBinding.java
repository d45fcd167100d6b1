/*
 * Binds the views of a FlowerFragment from the root view it is given: two recycler views, a
 * banner, a refresh layout and two linear layouts go into its fields. The views with ids
 * tv_flower_house_trends, tv_hot_trends and frame_publish forward their clicks to the fragment's
 * single onViewClick, which receives the clicked view. There is only a two-argument constructor,
 * so the caller must pass the fragment's inflated view. unbind clears the fields, detaches the
 * three listeners and throws if it is called twice.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowerFragment to its fields and wires its click handlers (hand-written in ButterKnife's generated form).
 */
public class FlowerFragment_ViewBinding implements Unbinder {
  private FlowerFragment target;

  /**
   * Kept, like the two fields below, only so unbind can remove the listener.
   */
  private View viewTvFlowerHouseTrends;

  private View viewTvHotTrends;

  private View viewFramePublish;

  @UiThread
  public FlowerFragment_ViewBinding(final FlowerFragment target, View source) {
    // Set first so unbind can tell whether the bindings are still live.
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or has another type, so the layout must
    // contain all six views.
    target.recyclerViewHotTrends = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'recyclerViewHotTrends'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
    target.recyclerViewHouseTrends = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerViewHouseTrends'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.linearEmpty = Utils.findRequiredViewAsType(source, R.id.linear_empty, "field 'linearEmpty'", LinearLayout.class);
    target.linearTrends = Utils.findRequiredViewAsType(source, R.id.linear_trends, "field 'linearTrends'", LinearLayout.class);
    // These three views have no fields; each click reaches the same handler with the clicked view
    // as its argument.
    view = Utils.findRequiredView(source, R.id.tv_flower_house_trends, "method 'onViewClick'");
    viewTvFlowerHouseTrends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_trends, "method 'onViewClick'");
    viewTvHotTrends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_publish, "method 'onViewClick'");
    viewFramePublish = view;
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
    FlowerFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewHotTrends = null;
    target.banner = null;
    target.recyclerViewHouseTrends = null;
    target.smartRefreshLayout = null;
    target.linearEmpty = null;
    target.linearTrends = null;

    // Detaching the listeners stops later taps from reaching onViewClick after the fragment's
    // fields have been nulled.
    viewTvFlowerHouseTrends.setOnClickListener(null);
    viewTvFlowerHouseTrends = null;
    viewTvHotTrends.setOnClickListener(null);
    viewTvHotTrends = null;
    viewFramePublish.setOnClickListener(null);
    viewFramePublish = null;
  }
}
