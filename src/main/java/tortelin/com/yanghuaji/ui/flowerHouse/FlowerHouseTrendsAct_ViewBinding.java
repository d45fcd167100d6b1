/*
 * Assigns FlowerHouseTrendsAct's web view, progress bar and root layout from its layout, and
 * clears them again on unbind. No click handlers are wired here. The one-argument constructor
 * searches the activity's decor view, so the content view must be set before binding.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowerHouseTrendsAct to its fields (hand-written in ButterKnife's generated form).
 */
public class FlowerHouseTrendsAct_ViewBinding implements Unbinder {
  private FlowerHouseTrendsAct target;

  @UiThread
  public FlowerHouseTrendsAct_ViewBinding(FlowerHouseTrendsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowerHouseTrendsAct_ViewBinding(final FlowerHouseTrendsAct target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type. A layout mismatch
    // therefore fails at binding time, not later as a null field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowerHouseTrendsAct target = this.target;
    // unbind is single-use. A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references after unbinding.
    target.mWebView = null;
    target.progress = null;
    target.mRoot = null;
  }
}
