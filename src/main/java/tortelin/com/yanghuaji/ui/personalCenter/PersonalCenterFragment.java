/*
 * Personal center page. It shows the account's nickname and portrait, the follow, fans, post and
 * plant-day counts, and whether there are unread system notices, plus entries to the other
 * personal screens and logout. fresh reruns on every resume and each time the fragment is
 * unhidden: it reads the name and portrait from the stored user and asks the presenter for the
 * counts and the notice status. The fragment registers with EventBus in initData and unregisters
 * in onDestroy. A REFRESH_NOTICE_STATUS event, posted by SystemNotificationActivity after loading
 * notices, refetches only the notice status.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import boc.com.imgselector.GlideApp;
import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.ui.plantingDiary.PlantingDiaryActivity;
import tortelin.com.yanghuaji.ui.plantingDiary.PlantingDiaryModuleAct;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.MyDataModel;
import tortelin.com.yanghuaji.model.NoticeStatusRspModel;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.presenter.personalCenter.PersonalCenterContract;
import tortelin.com.yanghuaji.presenter.personalCenter.PersonalCenterPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends PrensterFragment<PersonalCenterContract.Presenter>
        implements PersonalCenterContract.View {
    @BindView(R.id.ll_root)
    LinearLayout mRootLayout;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.img_portrait)
    CircleImageView mPortrait;
    @BindView(R.id.tv_system_notification)
    TextView mNoticeStatus;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_fans_count)
    TextView tvFansCount;
    @BindView(R.id.tv_trends_count)
    TextView tvTrendsCount;
    @BindView(R.id.tv_plant_days)
    TextView tvPlantDays;

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected PersonalCenterContract.Presenter initPresenter() {
        return new PersonalCenterPresenter(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and removed in onDestroy, so events reach the fragment for its whole
        // life, including while it is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume does not fire when a fragment is merely shown again with hide and show, which
        // is why onHiddenChanged calls fresh too.
        fresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            fresh();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. Any other message, such as
     * MAIN_ACTIVITY_REFRESH, is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("REFRESH_NOTICE_STATUS")) {
            mPresenter.getNoticeStatus(Account.getToken());
        }
    }

    /** 昵称、头像来自登录的账号，其余向服务器取 */
    private void fresh() {
        User user = Account.getUser();
        // With no stored user nothing is requested at all, so the counts and the notice icon keep
        // whatever values they last had.
        if (user == null) {
            return;
        }
        mName.setText(user.getNickName());
        // Glide's cross-fade is switched off for the circular portrait view; the placeholder shows
        // until the thumbnail loads.
        GlideApp.with(this).load(user.getSmallThumbnail()).placeholder(R.mipmap.img_default_portrait)
                .dontAnimate().into(mPortrait);
        mPresenter.getMyData(Account.getToken());
        mPresenter.getNoticeStatus(Account.getToken());
    }

    @Override
    public void getMyDataSuccess(MyDataModel myData) {
        // The four counts are shown exactly as the model returns them, with no formatting.
        tvFollowCount.setText(myData.getFocus());
        tvFansCount.setText(myData.getFans());
        tvTrendsCount.setText(myData.getPost());
        tvPlantDays.setText(myData.getPlantDays());
    }

    @Override
    public void getNoticeStatusSuccess(NoticeStatusRspModel noticeStatusRsp) {
        // "0" 没有新通知
        boolean hasNew = !"0".equals(noticeStatusRsp.getStatus());
        // "0".equals(...) is used, so a null status counts as new, as does any value other than
        // "0"; for example, "1" shows the new-message icon. The icon goes in the right-hand
        // drawable slot, and the zeros leave left, top and bottom empty.
        mNoticeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                hasNew ? R.mipmap.img_system_notification_new : R.mipmap.img_no_message, 0);
    }

    @OnClick({R.id.tv_system_notification, R.id.tv_modify_password, R.id.tv_my_planting_guide,
            R.id.tv_my_planting_record, R.id.tv_edit_personal_data, R.id.tv_setting, R.id.tv_my_praise,
            R.id.linear_personal_trends, R.id.linear_my_follow, R.id.linear_my_fans,
            R.id.tv_my_planting_diary, R.id.tv_question_feedback, R.id.tv_my_comments})
    void onEntryClick(View v) {
        // A single handler covers all the entry rows, dispatched on the clicked view's id.
        // tv_setting is bound but has no case, so tapping it does nothing.
        switch (v.getId()) {
            case R.id.tv_system_notification:
                SystemNotificationActivity.show(getContext());
                break;
            case R.id.tv_modify_password:
                ModifyPasswordActivity.show(getContext());
                break;
            case R.id.tv_my_planting_guide:
                PlantGuideActivity.show(getContext());
                break;
            case R.id.tv_edit_personal_data:
                EditPersonalDataActivity.show(getContext());
                break;
            case R.id.tv_my_praise:
                MyPraiseAct.show(getContext());
                break;
            case R.id.linear_personal_trends:
                PersonalTrendsAct.show(getContext());
                break;
            case R.id.linear_my_follow:
                MyFollowActivity.show(getContext());
                break;
            case R.id.linear_my_fans:
                MyFansActivity.show(getContext());
                break;
            case R.id.tv_question_feedback:
                FeedbackAct.show(getContext());
                break;
            case R.id.tv_my_comments:
                MyCommentAct.show(getContext());
                break;
            case R.id.tv_my_planting_diary:
                PlantingDiaryModuleAct.show(getContext());
                break;
            case R.id.tv_my_planting_record:
                // This is the only entry opened with an extra argument, an empty string; the
                // others take just the context.
                PlantingDiaryActivity.show(getContext(), "");
                break;
            // tv_setting：没有设置界面
        }
    }

    @OnClick(R.id.tv_exit)
    void onExitClick() {
        // The host activity is finished after logoutToLogin, so this screen is removed from the
        // back stack.
        PresenterActivity.logoutToLogin(getActivity());
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it, EventBus would keep delivering to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
