/*
 * Shows three tabbed pages (a flower, a special and a planting fragment) in a ViewPager tied to a
 * SlidingTabLayout. A PersonalCenterContract presenter supplies the notice status, which switches
 * the message icon between its plain and new-notice images. The status is requested again each
 * time this fragment is shown after being hidden, and each time an EventBus MessageEvent carries
 * the refresh-notice message. EventBus registration in initWidget is paired with unregistration in
 * onDestroy.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Fragment;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.MyDataModel;
import tortelin.com.yanghuaji.model.NoticeStatusRspModel;
import tortelin.com.yanghuaji.presenter.personalCenter.PersonalCenterContract;
import tortelin.com.yanghuaji.ui.flowerHouse.special.FlowerFragment;
import tortelin.com.yanghuaji.ui.flowerHouse.special.PlantingFragment;
import tortelin.com.yanghuaji.ui.flowerHouse.special.SpecialFragment;
import tortelin.com.yanghuaji.ui.main.NavigationFragment;
import tortelin.com.yanghuaji.ui.personalCenter.SystemNotificationActivity;
import tortelin.com.yanghuaji.util.persistence.Account;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowerHouseFragment extends PrensterFragment<PersonalCenterContract.Presenter> implements PersonalCenterContract.View {

    /**
     * Tab titles. The adapter takes its page count from this array, so it must have as many
     * entries as mFragments gets in initWidget, and in the same order, or getItem indexes past the
     * list.
     */
    private String[] mTitles = {"花舍", "专题", "百科"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_message)
    ImageView imgMessage;

    public static FlowerHouseFragment newInstance() {
        return new FlowerHouseFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_flower_house;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        //初始化子Fragment
        mFragments.add(FlowerFragment.newInstance());
        mFragments.add(SpecialFragment.newInstance());
        mFragments.add(PlantingFragment.newInstance());

        //绑定viewPager
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // The tab layout is bound only after the adapter is set, so it can read the page titles
        // and count from it.
        slidingTabLayout.setViewPager(viewPager);
        // A limit equal to the title count, 3, keeps every page alive while swiping, so no page is
        // torn down and rebuilt.
        viewPager.setOffscreenPageLimit(mTitles.length);
        // Registered here so fresh() receives events. onDestroy unregisters it, so EventBus does
        // not keep calling a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it leads to icon updates. Any message other than the
     * refresh-notice one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fresh(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("REFRESH_NOTICE_STATUS")) {
            mPresenter.getNoticeStatus(Account.getToken());
        }
    }

    /**
     * Runs when a show or hide transaction toggles this fragment. When it becomes visible, it
     * refreshes the notice status and the personal data. The null check skips both requests if the
     * presenter does not exist yet.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && mPresenter != null) {
            mPresenter.getNoticeStatus(Account.getToken());
            mPresenter.getMyData(Account.getToken());
        }
    }

    @OnClick({R.id.img_message, R.id.img_personal_center})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_message:
                SystemNotificationActivity.show(getContext());
                break;
            case R.id.img_personal_center:
                // Searches the fragment manager that holds this fragment and asks every
                // NavigationFragment in it to switch to the personal center. Null entries are
                // skipped.
                List<androidx.fragment.app.Fragment> list = getFragmentManager().getFragments();
                for (androidx.fragment.app.Fragment fragment : list) {
                    if (fragment != null && fragment instanceof NavigationFragment) {
                        ((NavigationFragment) fragment).switchPersonalCenter();
                    }
                }
                break;
        }
    }

    public static final String REFRESH_TRENDS = "REFRESH_TRENDS";

    @Override
    public void getNoticeStatusSuccess(NoticeStatusRspModel noticeStatusRspModel) {
        // Status "0" means nothing unread and shows the plain icon. Any other value, for example
        // "1", shows the new-notification icon.
        if (noticeStatusRspModel.getStatus().equals("0")) {
            imgMessage.setBackgroundResource(R.mipmap.img_no_message);
        } else {
            imgMessage.setBackgroundResource(R.mipmap.img_system_notification_new);
        }
    }

    @Override
    public void getMyDataSuccess(MyDataModel myDataModel) {
    }

    @Override
    protected PersonalCenterContract.Presenter initPresenter() {
        return new tortelin.com.yanghuaji.presenter.personalCenter.PersonalCenterPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pages come from mFragments by position and titles from mTitles. The count is the title array
     * length.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }
    }
}
