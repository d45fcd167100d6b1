/*
 * Connects SplashActivity's splash image and timer label to its fields and routes taps on the
 * label to onClickTimerView. The binder holds the activity and the label view so that unbind can
 * null the fields and detach the listener. unbind may run only once.
 */
package tortelin.com.yanghuaji.ui.account;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of SplashActivity to its fields and wires the skip label's click handler.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Held only so unbind can remove the label's click listener.
   */
  private View mLauncherTimerView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.iv_splash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'iv_splash'", ImageView.class);
    // One lookup serves as both the mTvTimer field and the click source. A missing view fails
    // here, at binding time.
    view = Utils.findRequiredView(source, R.id.tv_launcher_timer, "field 'mTvTimer' and method 'onClickTimerView'");
    target.mTvTimer = Utils.castView(view, R.id.tv_launcher_timer, "field 'mTvTimer'", AppCompatTextView.class);
    mLauncherTimerView = view;
    // Debouncing ignores a second tap that arrives right after the first, so onClickTimerView is
    // not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimerView();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_splash = null;
    target.mTvTimer = null;

    mLauncherTimerView.setOnClickListener(null);
    mLauncherTimerView = null;
  }
}
