/*
 * Binds a PlantingFragment's web view, progress bar and root layout from its inflated view and
 * nulls them again on unbind; no click handlers are wired.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special;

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
 * Binds the views of PlantingFragment to its fields (hand-written in ButterKnife's generated form).
 */
public class PlantingFragment_ViewBinding implements Unbinder {
  private PlantingFragment target;

  @UiThread
  public PlantingFragment_ViewBinding(final PlantingFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // hold all three views.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantingFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progress = null;
    target.mRoot = null;
  }
}
