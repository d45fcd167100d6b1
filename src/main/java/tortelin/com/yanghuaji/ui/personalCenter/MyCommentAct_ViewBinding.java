/*
 * Fills MyCommentAct's web view, root layout and progress bar fields from its layout, and nulls
 * them again on unbind. No listeners are set, so unbind only clears the three fields; calling it a
 * second time throws.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyCommentAct_ViewBinding implements Unbinder {
  private MyCommentAct target;

  @UiThread
  public MyCommentAct_ViewBinding(MyCommentAct target) {
    // Searches the window's decor view, so the activity's content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCommentAct_ViewBinding(final MyCommentAct target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds another view class, so a layout lacking
    // webView, ll_root or progress fails right here.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCommentAct target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRoot = null;
    target.progress = null;
  }
}
