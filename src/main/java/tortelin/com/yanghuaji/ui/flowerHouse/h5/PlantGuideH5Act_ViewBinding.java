/*
 * Finds the web view, progress bar, root layout, toolbar, title and back image of a
 * PlantGuideH5Act and stores them in its fields, and routes clicks on the back and close images to
 * the activity's onViewClick. The two clickable views are kept here so unbind can remove their
 * listeners; unbind also nulls the activity's fields and may run only once.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.h5;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of PlantGuideH5Act to its fields and wires its click handlers (hand-written in ButterKnife's generated form).
 */
public class PlantGuideH5Act_ViewBinding implements Unbinder {
  private PlantGuideH5Act target;

  /**
   * Held only so unbind can detach the back image's click listener, as viewImgClose is for the
   * close image.
   */
  private View viewImgBack;

  private View viewImgClose;

  @UiThread
  public PlantGuideH5Act_ViewBinding(PlantGuideH5Act target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantGuideH5Act_ViewBinding(final PlantGuideH5Act target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back image is both a field and a click source, so it is found untyped first and then
    // cast.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener suppresses rapid repeat taps before calling onViewClick with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The close image has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClick'");
    viewImgClose = view;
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
    PlantGuideH5Act target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progress = null;
    target.mRoot = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.imgBack = null;

    // Removing the listeners stops later taps from calling onViewClick on an activity whose fields
    // are now null.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
