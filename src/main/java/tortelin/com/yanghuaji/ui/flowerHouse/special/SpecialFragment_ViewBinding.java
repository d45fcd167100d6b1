/*
 * Binds a SpecialFragment's keyword field, two recycler views, refresh layout and empty view from
 * its inflated view, and sends clicks on the tv_search view to searchClick, which takes no
 * arguments. The search view is kept only for unbind, which nulls the fields, removes the listener
 * and throws if the bindings were already cleared.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the views of SpecialFragment to its fields and wires its click handlers (hand-written in ButterKnife's generated form).
 */
public class SpecialFragment_ViewBinding implements Unbinder {
  private SpecialFragment target;

  private View viewTvSearch;

  @UiThread
  public SpecialFragment_ViewBinding(final SpecialFragment target, View source) {
    this.target = target;

    View view;
    // The field name et_keyword differs from the id et_enterKeyword; each must stay in step with
    // the fragment and the layout.
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_enterKeyword, "field 'et_keyword'", EditText.class);
    target.recyclerViewSubject = Utils.findRequiredViewAsType(source, R.id.recycler_subject, "field 'recyclerViewSubject'", RecyclerView.class);
    target.recyclerViewSpecial = Utils.findRequiredViewAsType(source, R.id.recycler_special, "field 'recyclerViewSpecial'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchClick'");
    viewTvSearch = view;
    // The debouncing listener suppresses rapid repeat taps on search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_keyword = null;
    target.recyclerViewSubject = null;
    target.recyclerViewSpecial = null;
    target.smartRefreshLayout = null;
    target.empty = null;

    // Removing the listener stops later taps from calling searchClick on a fragment whose fields
    // are now null.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
