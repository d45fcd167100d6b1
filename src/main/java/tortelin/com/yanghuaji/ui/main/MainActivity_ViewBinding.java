/*
 * Binds the main screen's drawer, frames, profile picture, name label, two recyclers, divider view
 * and checkbox into the activity's fields. It also attaches click handlers for the switch frame,
 * the edit-profile label and the group-manager frame. Each of these three views is remembered in
 * its own field so unbind can detach its listener. unbind clears all nine view fields and all
 * three listeners, and fails if run twice.
 */
package tortelin.com.yanghuaji.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View frameSwitchTypeView;
    private View tvEditPersonalDataView;
    private View frameGroupManagerView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The activity overload uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mFrameLeft = Utils.findRequiredViewAsType(source, R.id.frame_left, "field 'mFrameLeft'", FrameLayout.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'mFrameLayout'", FrameLayout.class);
        target.mPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'mPortrait'", CircleImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mRecyclerDefault = Utils.findRequiredViewAsType(source, R.id.recycler_default_equipment, "field 'mRecyclerDefault'", RecyclerView.class);
        // This one is kept as a plain View, so no type check is made; it only has to exist in the
        // layout.
        target.mDivideAllEquipments = Utils.findRequiredView(source, R.id.view_all_equipments, "field 'mDivideAllEquipments'");
        target.mCbDefaultEquipments = Utils.findRequiredViewAsType(source, R.id.cb_default_equipments, "field 'mCbDefaultEquipments'", CheckBox.class);
        target.mRecyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'mRecyclerGroup'", RecyclerView.class);
        // The local view variable is reused for each clickable view; the matching field captures
        // it before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.frame_switch_type, "method 'onSwitchClick'");
        frameSwitchTypeView = view;
        // Each listener calls a no-argument handler on the final target, so the handlers cannot
        // tell which view was clicked; quick repeat taps are filtered by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_personal_data, "method 'onEditPersonalClick'");
        tvEditPersonalDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditPersonalClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.frame_group_manager, "method 'onGroupManagerClick'");
        frameGroupManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupManagerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // The target is read and nulled before any field is touched, so a second call hits this
        // check and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.mFrameLeft = null;
        target.mFrameLayout = null;
        target.mPortrait = null;
        target.mName = null;
        target.mRecyclerDefault = null;
        target.mDivideAllEquipments = null;
        target.mCbDefaultEquipments = null;
        target.mRecyclerGroup = null;

        // The remembered views are used here because the lookups are not repeated; dropping the
        // listeners ends their references to the activity.
        frameSwitchTypeView.setOnClickListener(null);
        frameSwitchTypeView = null;
        tvEditPersonalDataView.setOnClickListener(null);
        tvEditPersonalDataView = null;
        frameGroupManagerView.setOnClickListener(null);
        frameGroupManagerView = null;
    }
}
