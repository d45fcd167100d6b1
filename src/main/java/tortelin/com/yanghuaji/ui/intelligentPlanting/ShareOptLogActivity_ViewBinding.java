/*
 * Wires the operation-log screen's recycler and empty view into the activity's fields and routes
 * taps on the back image to onBackClick, undoing all three in unbind.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.util.widget.EmptyView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShareOptLogActivity_ViewBinding implements Unbinder {
    private ShareOptLogActivity target;

    private View imgBackView;

    @UiThread
    public ShareOptLogActivity_ViewBinding(ShareOptLogActivity target) {
        // With no root given, the activity window's decor view is searched, so every bound id must
        // lie somewhere in that window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareOptLogActivity_ViewBinding(final ShareOptLogActivity target, View source) {
        this.target = target;

        View view;
        target.rv_opt = Utils.findRequiredViewAsType(source, R.id.rv_opt, "field 'rv_opt'", RecyclerView.class);
        target.empty_opt = Utils.findRequiredViewAsType(source, R.id.empty_opt, "field 'empty_opt'", EmptyView.class);
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
        // The back view is kept so unbind can later detach its listener.
        imgBackView = view;
        // The debouncing listener ignores taps that follow the previous one too closely, so a
        // quick double tap calls onBackClick once.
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
        ShareOptLogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_opt = null;
        target.empty_opt = null;

        // Removing the listener stops the view from calling back into the activity after
        // unbinding.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
