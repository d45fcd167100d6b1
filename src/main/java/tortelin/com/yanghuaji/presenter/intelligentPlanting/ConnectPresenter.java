/*
 * Registers a newly connected device with the server and reports one of two outcomes to the view:
 * the parsed EquipmentCard on success, or addEquipmentFailed on either a rejected reply or a
 * network error.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.EquipmentCard;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 设备连上网络后，在服务器上把设备绑定到当前用户
 */
public class ConnectPresenter extends BasePresenter<ConnectContract.View> implements ConnectContract.Presenter {
    private final ConnectContract.View view = getView();

    public ConnectPresenter(ConnectContract.View view) {
        super(view);
    }

    @Override
    public void addEquipment(String token, String groupId, String equCommand, String equId,
                             String equType, String userId, String equTypeNo, String deviceId) {
        view.showLoading();
        Network.remote().addEquipment(token, groupId, equCommand, equId, equType, userId, equTypeNo, deviceId)
                .compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<EquipmentCard>>(view) {
                    @Override
                    public void onNext(BaseRspModel<EquipmentCard> rsp) {
                        super.onNext(rsp);
                        // isSuccess comes from ObserverImpl, as it does in LoginPresenter.
                        if (isSuccess(rsp)) {
                            view.addEquipmentSuccess(rsp.getData());
                        } else {
                            // The server's Msg is toasted first, and then the view is told of the
                            // failure.
                            Application.showToast(rsp.getMsg());
                            view.addEquipmentFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError keeps ObserverImpl's own error handling, and the added
                        // call gives network failures the same failure callback as rejected
                        // replies.
                        super.onError(e);
                        view.addEquipmentFailed();
                    }
                });
    }
}
