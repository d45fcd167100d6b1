/*
 * Requests one page of planting diaries and hands the whole DiaryListModel to the view through a
 * ResultObserver. The token is read from Account, and the user id, page, interval and device id
 * are passed through as strings. No loading indicator is shown for this request.
 */
package tortelin.com.yanghuaji.presenter.plantingDiary;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.DiaryListModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 分页取种植日记列表
 */
public class PlantDiaryListPresenter extends BasePresenter<PlantDiaryListContract.View>
        implements PlantDiaryListContract.Presenter {
    private final PlantDiaryListContract.View view = getView();

    public PlantDiaryListPresenter(PlantDiaryListContract.View view) {
        super(view);
    }

    @Override
    public void getDiaryList(String userId, String page, String interval, String farmDeviceId) {
        Network.remote().getDiaryList(Account.getToken(), userId, page, interval, farmDeviceId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<DiaryListModel>(view, data -> {
                    view.getDiaryListSuccess(data);
                }));
    }
}
