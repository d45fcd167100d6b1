/*
 * Finds the activity's empty view, list, tip text and two buttons in the given root view, and
 * attaches click handlers for add, remove and back. The one-argument constructor uses the window's
 * decor view as that root. unbind reverses all of this once, clearing the fields and detaching the
 * three listeners.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareDeviceListActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null so that a second call throws.
   */
  private ShareDeviceListActivity target;

  /**
   * Each clicked view is kept so that unbind can detach its listener.
   */
  private View btnAddSharePhoneView;

  private View btnRemoveShareDeviceView;

  private View imgBackView;

  @UiThread
  public ShareDeviceListActivity_ViewBinding(ShareDeviceListActivity target) {
    // Requires the content view to be set already, since the lookups search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDeviceListActivity_ViewBinding(final ShareDeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.mEmptySharView = Utils.findRequiredViewAsType(source, R.id.emptyView_shareList, "field 'mEmptySharView'", EmptyView.class);
    target.rv_shareList = Utils.findRequiredViewAsType(source, R.id.rv_shareList, "field 'rv_shareList'", RecyclerView.class);
    target.tv_shareTip = Utils.findRequiredViewAsType(source, R.id.tv_shareTip, "field 'tv_shareTip'", TextView.class);
    // The view is found once as a plain View so that it can fill the field and carry the click
    // method; the error text names both.
    view = Utils.findRequiredView(source, R.id.btn_addSharePhone, "field 'btn_addSharePhone' and method 'onAddShareUserClick'");
    target.btn_addSharePhone = Utils.castView(view, R.id.btn_addSharePhone, "field 'btn_addSharePhone'", Button.class);
    btnAddSharePhoneView = view;
    // ButterKnife's debouncing listener drops clicks that arrive in rapid succession, so a double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddShareUserClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_removeShareDevice, "field 'btn_removeShareDevice' and method 'removeShareDeviceClick'");
    target.btn_removeShareDevice = Utils.castView(view, R.id.btn_removeShareDevice, "field 'btn_removeShareDevice'", Button.class);
    btnRemoveShareDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeShareDeviceClick();
      }
    });
    // The back image is bound only to its click method, so it has no field in the activity.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptySharView = null;
    target.rv_shareList = null;
    target.tv_shareTip = null;
    target.btn_addSharePhone = null;
    target.btn_removeShareDevice = null;

    // Listeners are set to null so the views stop referring to handlers that call into the
    // activity.
    btnAddSharePhoneView.setOnClickListener(null);
    btnAddSharePhoneView = null;
    btnRemoveShareDeviceView.setOnClickListener(null);
    btnRemoveShareDeviceView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
