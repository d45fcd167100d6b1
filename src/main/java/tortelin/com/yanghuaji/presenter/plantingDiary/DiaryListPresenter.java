package tortelin.com.yanghuaji.presenter.plantingDiary;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.DiaryCardModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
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
        Network.remote().getDiaryData(Account.getToken(), deviceId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<DiaryCardModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<DiaryCardModel> rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.getDiaryDataSuccess(rsp.getData());
                        } else {
                            Application.showToast(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(R.string.net_error);
                    }
                });
    }

    @Override
    public void deleteDiary(String addId) {
        view.showLoading();
        Network.remote().deleteDiary(Account.getToken(), addId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel>(view) {
                    @Override
                    public void onNext(BaseRspModel rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.deleteDiarySuccess();
                        } else {
                            Application.showToast(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(R.string.net_error);
                    }
                });
    }
}
