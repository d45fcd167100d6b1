/*
 * Binds FlowerHouseFragment's tab strip, pager and message icon to its fields. Taps on the message
 * and personal-centre icons both go to the fragment's onViewClick, with the tapped view as the
 * argument. There is only a constructor with an explicit root view, so the caller passes the
 * fragment's inflated view. unbind nulls the fields and removes both listeners, and it may run
 * only once.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowerHouseFragment to its fields and wires its click handlers (hand-written in ButterKnife's generated form).
 */
public class FlowerHouseFragment_ViewBinding implements Unbinder {
  private FlowerHouseFragment target;

  /**
   * Held only so unbind can detach this icon's listener.
   */
  private View viewImgMessage;

  /**
   * Kept only for unbind. This icon has no field on the fragment and acts purely as a click
   * source.
   */
  private View viewImgPersonalCenter;

  @UiThread
  public FlowerHouseFragment_ViewBinding(final FlowerHouseFragment target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The message icon is looked up once and used both as the imgMessage field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onViewClick'");
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    viewImgMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // No castView is needed here, because nothing on the fragment stores this view.
    view = Utils.findRequiredView(source, R.id.img_personal_center, "method 'onViewClick'");
    viewImgPersonalCenter = view;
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
    FlowerHouseFragment target = this.target;
    // Throws on a second call, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.imgMessage = null;

    // Listeners are removed so the retained icons no longer call back into a fragment that has
    // been unbound.
    viewImgMessage.setOnClickListener(null);
    viewImgMessage = null;
    viewImgPersonalCenter.setOnClickListener(null);
    viewImgPersonalCenter = null;
  }
}
