/*
 * Shows the diary cards of one equipment, or of all equipment when the id is empty, in a list that
 * only supports pull-to-refresh. Opening the screen runs initArgs to read the id, initWidget to
 * wire the list, and initData to register on EventBus and make the first request. The presenter
 * answers through getDiaryDataSuccess, and both hideLoading and showError end the refresh
 * animation. A successful delete posts DIARY_LIST_REFRESH. This screen also receives that event
 * and reloads itself.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.DiaryCardModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.plantingDiary.DiaryListContract;
import tortelin.com.yanghuaji.presenter.plantingDiary.DiaryListPresenter;
import tortelin.com.yanghuaji.util.widget.EmptyView;

/**
 * 种植记录：一台设备的日记（不指定设备时为全部设备），可删除；接口不分页，只能下拉刷新
 */
public class PlantingDiaryActivity extends PresenterActivity<DiaryListContract.Presenter>
        implements DiaryListContract.View, XRecyclerView.LoadingListener {
    /**
     * Extra key written by show and read back in initArgs.
     */
    private static final String KEY_EQUIPMENT_ID = "EquipmentId";

    ImageView mImgBack;
    EmptyView mEmptyView;
    XRecyclerView mRecyclerView;

    private String mEquipmentId;
    /**
     * The lambda reads mPresenter only when a row's delete is tapped, so the presenter just has to
     * exist by then.
     */
    private final DiaryAdapter mAdapter = new DiaryAdapter(diary -> mPresenter.deleteDiary(diary.getId()));

    /** @param equipmentId 设备 id，空串为全部设备 */
    public static void show(Context context, String equipmentId) {
        context.startActivity(new Intent(context, PlantingDiaryActivity.class)
                .putExtra(KEY_EQUIPMENT_ID, equipmentId));
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // A missing extra becomes the empty string, which means all equipment.
        mEquipmentId = bundle.getString(KEY_EQUIPMENT_ID, "");
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_planting_diary;
    }

    @Override
    protected DiaryListContract.Presenter initPresenter() {
        return new DiaryListPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRecyclerView.setAdapter(mAdapter);
        // The request has no page parameter, so load-more stays off and onLoadMore does nothing.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingListener(this);
        mEmptyView.bind(mRecyclerView);
        mEmptyView.setEmptyImg(R.mipmap.img_diary_empty);
        mEmptyView.setEmptyText(R.string.diary_empty);
    }

    @Override
    protected void initData() {
        super.initData();
        // Registered before the first request; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    void onBackClick() {
        finish();
    }

    void onGoToAddClick() {
        AddDiaryActivity.show(this);
    }

    @Override
    public void onRefresh() {
        mPresenter.getDiaryData(mEquipmentId);
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void getDiaryDataSuccess(DiaryCardModel diary) {
        // Replaces all rows at once; the empty state is then chosen from the adapter's new count.
        mAdapter.replace(diary.getList());
        mEmptyView.triggerOkOrEmpty(mAdapter.getItemCount() > 0);
    }

    @Override
    public void deleteDiarySuccess() {
        Application.showToast(R.string.diary_deleted);
        // Rows are not removed here; the event reaches this screen's onMessageEvent and the other
        // diary lists, and each one refreshes.
        EventBus.getDefault().post(new MessageEvent(PlantingDiaryFragment.DIARY_LIST_REFRESH));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Runs when a request ends, so the pull-to-refresh animation always stops.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void showError(int str) {
        super.showError(str);
        mRecyclerView.refreshComplete();
    }

    /**
     * Delivered on the main thread, so onRefresh and the list updates it leads to run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (PlantingDiaryFragment.DIARY_LIST_REFRESH.equals(event.getMessage())) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the register in initData so the bus drops this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
