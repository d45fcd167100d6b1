/*
 * Bottom navigation that shows one module at a time in the activity's frame_container. Each tab's
 * fragment is created on its first selection and tagged with the tab view's id. Later selections
 * hide the current fragment and show the tagged one, so each module keeps its state. It opens on
 * the intelligent planting tab.
 */
package tortelin.com.yanghuaji.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Fragment;
import tortelin.com.yanghuaji.ui.intelligentPlanting.IntelligentPlantingFragment;

/**
 * 底部导航：在 Activity 的 FragmentManager 里添加/隐藏/显示四个模块
 */
public class NavigationFragment extends Fragment {
    @BindView(R.id.tv_intelligent_planting)
    TextView mTvIntelligentPlanting;
    @BindView(R.id.tv_planting_diary)
    TextView mTvPlantingDiary;
    @BindView(R.id.tv_personal_center)
    TextView mTvPersonalCenter;
    @BindView(R.id.tv_shop)
    TextView mTvShop;
    @BindView(R.id.ll_navigation)
    LinearLayout llNavigation;

    /**
     * The fragment now shown, or null before the first tab is selected.
     */
    private androidx.fragment.app.Fragment mCurrent;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_navigation;
    }

    @Override
    protected void initData() {
        super.initData();
        // Selects the default tab as soon as the data phase starts.
        onTabClick(mTvIntelligentPlanting);
    }

    void onTabClick(View v) {
        // Only the chosen tab is marked selected.
        for (View tab : new View[]{mTvIntelligentPlanting, mTvPlantingDiary, mTvPersonalCenter, mTvShop}) {
            tab.setSelected(tab == v);
        }
        // The id as a string is the fragment tag. Example: the diary tab's id turned into text
        // finds the diary fragment on every tap after the first.
        String tag = String.valueOf(v.getId());
        // Fragments go into the parent manager, because frame_container belongs to the activity.
        FragmentManager manager = getParentFragmentManager();
        androidx.fragment.app.Fragment target = manager.findFragmentByTag(tag);
        // Tapping the tab already shown does nothing.
        if (target != null && target == mCurrent) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrent != null) {
            transaction.hide(mCurrent);
        }
        // First visit: create the fragment and add it with its tag. Later visits only show it
        // again.
        if (target == null) {
            target = createTab(v.getId());
            transaction.add(R.id.frame_container, target, tag);
        } else {
            transaction.show(target);
        }
        mCurrent = target;
        // commit is not immediate. mCurrent is set before it so the next tap hides the right
        // fragment.
        transaction.commit();
    }

    /** 每个模块的 Fragment，随各自的功能加入 */
    private androidx.fragment.app.Fragment createTab(int id) {
        // An id that is not one of the four tabs gets an empty plain Fragment.
        switch (id) {
            case R.id.tv_planting_diary: return tortelin.com.yanghuaji.ui.plantingDiary.PlantingDiaryFragment.newInstance();
            case R.id.tv_intelligent_planting: return IntelligentPlantingFragment.newInstance();
            case R.id.tv_personal_center: return tortelin.com.yanghuaji.ui.personalCenter.PersonalCenterFragment.newInstance();
            case R.id.tv_shop: return tortelin.com.yanghuaji.ui.flowerHouse.FlowerHouseFragment.newInstance();
            default:
                return new androidx.fragment.app.Fragment();
        }
    }

    public void switchPersonalCenter() {
        onTabClick(mTvPersonalCenter);
    }
}
