/*
 * Stand-alone screen showing the signed-in user's diaries, paged through DiaryPaging the same way
 * as the home tab. initWidget builds the pager on the list and its empty view, and initData
 * registers on EventBus and loads page 1. Presenter results feed onPage, while hideLoading and
 * showError call stop to end the refresh or load-more animation. A DIARY_LIST_REFRESH event posted
 * after a diary is added or deleted reloads from page 1.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.DiaryListModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.plantingDiary.PlantDiaryListContract;
import tortelin.com.yanghuaji.presenter.plantingDiary.PlantDiaryListPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

/**
 * 个人中心"我的种植日记"：与首页日记列表相同，作为单独界面
 */
public class PlantingDiaryModuleAct extends PresenterActivity<PlantDiaryListContract.Presenter>
        implements PlantDiaryListContract.View {
    EmptyView mEmptyView;
    XRecyclerView mRecyclerView;
    ImageView mShadow;
    TextView mDiaryBook;

    /**
     * Built in initWidget, which must run before initData and before any presenter callback.
     */
    private DiaryPaging mPaging;

    public static void show(Context context) {
        context.startActivity(new Intent(context, PlantingDiaryModuleAct.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_planting_diary_module;
    }

    @Override
    protected PlantDiaryListContract.Presenter initPresenter() {
        return new PlantDiaryListPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPaging = new DiaryPaging(mRecyclerView, mEmptyView) {
            @Override
            protected void request(String page, String interval) {
                // Needs a logged-in user; a null Account.getUser() throws here.
                mPresenter.getDiaryList(Account.getUser().getId(), page, interval, "");
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // First page on open.
        mPaging.onRefresh();
    }

    void onBackClick() {
        finish();
    }

    void onGoToAddClick() {
        AddDiaryActivity.show(this);
    }

    @Override
    public void getDiaryListSuccess(DiaryListModel plantingList) {
        // Appends the page or, for page 1, replaces the list.
        mPaging.onPage(plantingList);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends whichever animation matches the page that was loading.
        mPaging.stop();
    }

    @Override
    public void showError(int str) {
        super.showError(str);
        // Also ends the animation on failure, so the list is not left spinning.
        mPaging.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (PlantingDiaryFragment.DIARY_LIST_REFRESH.equals(event.getMessage())) {
            // Resets to page 1 so rows deleted elsewhere disappear.
            mPaging.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
