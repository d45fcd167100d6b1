/*
 * Binds the four bottom-tab labels and the navigation bar layout into the fragment's fields and
 * sends every tab tap to onTabClick with the tapped view, so the fragment tells tabs apart by the
 * view it receives. Only the constructor taking a root view exists, so the caller must pass the
 * fragment's own inflated view. unbind clears the five fields and the four listeners.
 */
package tortelin.com.yanghuaji.ui.main;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NavigationFragment_ViewBinding implements Unbinder {
    private NavigationFragment target;

    private View tvIntelligentPlantingView;
    private View tvPlantingDiaryView;
    private View tvPersonalCenterView;
    private View tvShopView;

    @UiThread
    public NavigationFragment_ViewBinding(final NavigationFragment target, View source) {
        this.target = target;

        View view;
        // Each tab view is found once, then castView checks that it is a TextView before storing
        // it, so one lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_intelligent_planting, "field 'mTvIntelligentPlanting' and method 'onTabClick'");
        target.mTvIntelligentPlanting = Utils.castView(view, R.id.tv_intelligent_planting, "field 'mTvIntelligentPlanting'", TextView.class);
        tvIntelligentPlantingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing p0, the clicked view, lets the single handler distinguish the four tabs;
                // for example, a tap on the shop label arrives as the same view held in mTvShop.
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_planting_diary, "field 'mTvPlantingDiary' and method 'onTabClick'");
        target.mTvPlantingDiary = Utils.castView(view, R.id.tv_planting_diary, "field 'mTvPlantingDiary'", TextView.class);
        tvPlantingDiaryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal_center, "field 'mTvPersonalCenter' and method 'onTabClick'");
        target.mTvPersonalCenter = Utils.castView(view, R.id.tv_personal_center, "field 'mTvPersonalCenter'", TextView.class);
        tvPersonalCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop, "field 'mTvShop' and method 'onTabClick'");
        target.mTvShop = Utils.castView(view, R.id.tv_shop, "field 'mTvShop'", TextView.class);
        tvShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTabClick(p0);
            }
        });
        // The layout container gets no listener, so it has no remembered view and unbind only
        // nulls its field.
        target.llNavigation = Utils.findRequiredViewAsType(source, R.id.ll_navigation, "field 'llNavigation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NavigationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvIntelligentPlanting = null;
        target.mTvPlantingDiary = null;
        target.mTvPersonalCenter = null;
        target.mTvShop = null;
        target.llNavigation = null;

        // Detaching all four listeners keeps the tab views from calling onTabClick on a fragment
        // whose bindings are gone.
        tvIntelligentPlantingView.setOnClickListener(null);
        tvIntelligentPlantingView = null;
        tvPlantingDiaryView.setOnClickListener(null);
        tvPlantingDiaryView = null;
        tvPersonalCenterView.setOnClickListener(null);
        tvPersonalCenterView = null;
        tvShopView.setOnClickListener(null);
        tvShopView = null;
    }
}
