/*
 * Home tab list of the signed-in user's diaries, paged through DiaryPaging. The anonymous
 * DiaryPaging asks the presenter for a page of the current user's diaries. The presenter's result
 * goes to onPage, while hideLoading and showError both call stop to end the animation. A
 * DIARY_LIST_REFRESH event posted from any diary screen reloads page 1.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.model.DiaryListModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.plantingDiary.PlantDiaryListContract;
import tortelin.com.yanghuaji.presenter.plantingDiary.PlantDiaryListPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.util.widget.EmptyView;

/**
 * 首页"种植日记"：我的日记分页列表
 */
public class PlantingDiaryFragment extends PrensterFragment<PlantDiaryListContract.Presenter>
        implements PlantDiaryListContract.View {
    /** 日记增删后发出，各日记列表刷新 */
    public static final String DIARY_LIST_REFRESH = "DIARY_LIST_REFRESH";

    EmptyView mEmptyView;
    XRecyclerView mRecyclerView;
    ImageView mShadow;
    TextView mDiaryBook;

    /**
     * Created in initWidget; initData and every presenter callback rely on it already existing.
     */
    private DiaryPaging mPaging;

    public static PlantingDiaryFragment newInstance() {
        return new PlantingDiaryFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_planting_diary;
    }

    @Override
    protected PlantDiaryListContract.Presenter initPresenter() {
        return new PlantDiaryListPresenter(this);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mPaging = new DiaryPaging(mRecyclerView, mEmptyView) {
            @Override
            protected void request(String page, String interval) {
                // Account.getUser() must not be null here, so a user must be logged in before a
                // page is requested.
                mPresenter.getDiaryList(Account.getUser().getId(), page, interval, "");
            }
        };
    }

    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);
        // Loads the first page as soon as the fragment has its data.
        mPaging.onRefresh();
    }

    void onGoToAddClick() {
        AddDiaryActivity.show(getContext());
    }

    @Override
    public void getDiaryListSuccess(DiaryListModel plantingList) {
        // The result only fills the list; the loading animation ends separately, through
        // hideLoading or showError.
        mPaging.onPage(plantingList);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mPaging.stop();
    }

    @Override
    public void showError(int str) {
        super.showError(str);
        mPaging.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (DIARY_LIST_REFRESH.equals(event.getMessage())) {
            // Goes back to page 1, dropping any pages appended earlier.
            mPaging.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the register in initData.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
