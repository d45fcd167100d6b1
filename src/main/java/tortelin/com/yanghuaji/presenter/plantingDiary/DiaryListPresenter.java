/*
 * Loads one device's diary cards and deletes a diary. Both methods read the token from Account
 * rather than taking it as a parameter, and both hand their results to the view through a
 * ResultObserver.
 */
package tortelin.com.yanghuaji.presenter.plantingDiary;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.DiaryCardModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 一台设备的日记卡片，删除日记
 */
public class DiaryListPresenter extends BasePresenter<DiaryListContract.View> implements DiaryListContract.Presenter {
    private final DiaryListContract.View view = getView();

    public DiaryListPresenter(DiaryListContract.View view) {
        super(view);
    }

    @Override
    public void getDiaryData(String deviceId) {
        // No loading indicator is shown for this load, unlike the deletion below.
        Network.remote().getDiaryData(Account.getToken(), deviceId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<DiaryCardModel>(view, data -> {
                    view.getDiaryDataSuccess(data);
                }));
    }

    @Override
    public void deleteDiary(String diaryId) {
        view.showLoading();
        Network.remote().deleteDiary(Account.getToken(), diaryId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<Object>(view, data -> {
                    // The response data is ignored and only completion is reported. The view is
                    // not given the id of the deleted diary.
                    view.deleteDiarySuccess();
                }));
    }
}
