/*
 * Loads the data for the intelligent planting home screen: the equipment list, the invitation
 * total and the shared equipment list. It also reports a device upgrade log. None of these four
 * methods shows a loading indicator. getAllEquipments forwards its data through a ResultObserver
 * lambda. The other three subclass ObserverImpl and call the view only when isSuccess passes, so
 * they call no view method for a failed response.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.InvitateTotal;
import tortelin.com.yanghuaji.model.ShareModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 智能种植首页：设备列表、分享邀请数、被分享设备列表、升级日志
 */
public class IntelligentPlantPresenter extends BasePresenter<IntelligentPlantContract.View>
        implements IntelligentPlantContract.Presenter {
    private final IntelligentPlantContract.View view = getView();

    public IntelligentPlantPresenter(IntelligentPlantContract.View view) {
        super(view);
    }

    @Override
    public void getAllEquipments(String token, String getType, String latitude) {
        // Only the list inside the response is passed on, not the whole model.
        Network.remote().getAllEquipments(token, getType, latitude).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, data -> view.getAllEquipmentsSuccess(data.getList())));
    }

    @Override
    public void checkInvitate(String token) {
        Network.remote().checkInvitate(token).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<InvitateTotal>>(view) {
                    @Override
                    public void onNext(BaseRspModel<InvitateTotal> rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.checkInvitateSuccess(rsp.getData());
                        }
                    }
                });
    }

    @Override
    public void deviceUpgradeLog(String equipmentId, String localVersion, String succeed) {
        // The token comes from Account rather than from a parameter. equipmentId, localVersion and
        // succeed are sent exactly as given.
        Network.remote().deviceUpgradeLog(Account.getToken(), equipmentId, localVersion, succeed)
                .compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel>(view) {
                    @Override
                    public void onNext(BaseRspModel rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            // The response type is raw and none of its data is forwarded; the view
                            // only learns that the report was accepted.
                            view.deviceUpgradeLogSuccess();
                        }
                    }
                });
    }

    @Override
    public void querryShareList(String token, String pageNum, String pageSize) {
        // pageNum and pageSize are passed through unchanged as strings, so any paging arithmetic
        // belongs to the caller.
        Network.remote().querryShareList(token, pageNum, pageSize).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<ShareModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<ShareModel> rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.querryShareListSuccess(rsp.getData().getList());
                        }
                    }
                });
    }
}
