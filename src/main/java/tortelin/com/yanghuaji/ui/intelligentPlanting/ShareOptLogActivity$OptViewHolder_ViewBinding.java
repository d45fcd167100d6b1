/*
 * Looks up the three text views of one operation-log row inside the row's root view and stores
 * them in the holder's fields, then clears them again in unbind; a binding object serves one
 * holder and can be unbound only once.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShareOptLogActivity$OptViewHolder_ViewBinding implements Unbinder {
    private ShareOptLogActivity.OptViewHolder target;

    @UiThread
    public ShareOptLogActivity$OptViewHolder_ViewBinding(ShareOptLogActivity.OptViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception quoting the field description if the row layout lacks
        // the id or holds another view type, so the holder never receives a null view here.
        target.tv_opt_userName = Utils.findRequiredViewAsType(source, R.id.tv_opt_userName, "field 'tv_opt_userName'", TextView.class);
        target.tv_opt_details = Utils.findRequiredViewAsType(source, R.id.tv_opt_details, "field 'tv_opt_details'", TextView.class);
        target.tv_opt_time = Utils.findRequiredViewAsType(source, R.id.tv_opt_time, "field 'tv_opt_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareOptLogActivity.OptViewHolder target = this.target;
        // The target is nulled right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_opt_userName = null;
        target.tv_opt_details = null;
        target.tv_opt_time = null;
    }
}
