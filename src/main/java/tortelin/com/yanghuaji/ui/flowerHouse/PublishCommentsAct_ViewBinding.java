/*
 * Binds PublishCommentsAct's title, content box and send label to its fields. Taps on the back
 * icon and the send label both go to its onViewClick, which tells them apart by view id. The
 * binder keeps both clickable views so unbind can null the fields and then remove their listeners.
 * unbind may run only once.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of PublishCommentsAct to its fields and wires its click handlers (hand-written in ButterKnife's generated form).
 */
public class PublishCommentsAct_ViewBinding implements Unbinder {
  private PublishCommentsAct target;

  /**
   * Retained only so unbind can detach the back icon's listener.
   */
  private View viewImgBack;

  /**
   * Retained only so unbind can detach the send label's listener.
   */
  private View viewTvRight;

  @UiThread
  public PublishCommentsAct_ViewBinding(PublishCommentsAct target) {
    // Searches the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCommentsAct_ViewBinding(final PublishCommentsAct target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
    // The back icon is a click source only. The activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The send label is both the mSend field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mSend' and method 'onViewClick'");
    target.mSend = Utils.castView(view, R.id.tv_right, "field 'mSend'", TextView.class);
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
    PublishCommentsAct target = this.target;
    // Throws on a second unbind, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSend = null;
    target.mContent = null;

    // Listeners are detached after the fields are nulled, so later taps can no longer reach the
    // activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
