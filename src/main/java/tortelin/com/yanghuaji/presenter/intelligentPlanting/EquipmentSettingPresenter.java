/*
 * Sends the equipment settings requests to the remote service and hands each result back to the
 * view. Every method first shows the loading indicator, then runs its request through
 * RxSchedulers.io_main() and subscribes an observer bound to the cached view. Three methods use a
 * ResultObserver whose lambda forwards the data. getAutoPara instead subclasses ObserverImpl so
 * that it can report failure as well as success.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import java.util.Map;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.AutoModel;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.EquipmentInfoModel;
import tortelin.com.yanghuaji.model.EquipmentSetupModel;
import tortelin.com.yanghuaji.model.GroupRspModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 设备设置的服务器调用
 */
public class EquipmentSettingPresenter extends BasePresenter<EquipmentSettingContract.View>
        implements EquipmentSettingContract.Presenter {
    /**
     * Field initializers run right after super(view) returns, so getView() is read only once the
     * base constructor has finished. Every callback below uses this cached reference.
     */
    private final EquipmentSettingContract.View view = getView();

    public EquipmentSettingPresenter(EquipmentSettingContract.View view) {
        super(view);
    }

    @Override
    public void equipmentInfo(Map<String, String> map) {
        view.showLoading();
        Network.remote().equipmentInfo(map).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<EquipmentInfoModel>(view, data -> {
                    view.equipmentInfoSuccess(data);
                }));
    }

    @Override
    public void getGroupList(String token) {
        view.showLoading();
        Network.remote().getGroupList(token).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<GroupRspModel>(view, data -> {
                    view.getGroupListSuccess(data.getList());
                }));
    }

    @Override
    public void setupEquipment(Map<String, String> map) {
        view.showLoading();
        Network.remote().setupEquipment(map).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<EquipmentSetupModel>(view, data -> {
                    view.setupEquipmentSuccess(data);
                }));
    }

    @Override
    public void getAutoPara(String equipmentId, String pid, String lid) {
        view.showLoading();
        // Unlike the other methods here, this one reads the token from Account instead of taking
        // it as a parameter.
        Network.remote().getAutoPara(Account.getToken(), equipmentId, pid, lid).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<AutoModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<AutoModel> rsp) {
                        // The base onNext runs first. The response is then checked with isSuccess
                        // to choose between the success callback and the failure callback.
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            // 下发给设备并等待应答，期间仍显示加载框
                            view.showLoading();
                            view.getAutoParaSuccess(rsp.getData().getPara());
                        } else {
                            // A response that arrives but fails isSuccess is reported through the
                            // same failure callback as a transport error.
                            view.getAutoParaFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This override hides the loading indicator itself and does not call
                        // super.onError.
                        view.hideLoading();
                        view.getAutoParaFailed();
                    }
                });
    }
}
