/*
 * Sends the device menu requests: setting a checkbox option, clearing a device's data and loading
 * its information. Each method shows the loading indicator, runs its request on io_main and
 * forwards the result to the view through a ResultObserver.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import java.util.HashMap;
import java.util.Map;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.CheckboxStatusModel;
import tortelin.com.yanghuaji.model.EquipmentInfoModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 设备菜单：推送开关、清除数据、设备信息
 */
public class SecondSettingPresenter extends BasePresenter<SecondSettingContract.View>
        implements SecondSettingContract.Presenter {
    private final SecondSettingContract.View view = getView();

    public SecondSettingPresenter(SecondSettingContract.View view) {
        super(view);
    }

    @Override
    public void setCheckBox(String token, String equId, String moistureMode, String plantId) {
        view.showLoading();
        // moistureMode and plantId are sent along with the token and device id as given. The
        // returned CheckboxStatusModel goes to the view unchanged.
        Network.remote().setCheckBox(token, equId, moistureMode, plantId).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<CheckboxStatusModel>(view, data -> {
                    view.setCheckBoxSuccess(data);
                }));
    }

    @Override
    public void clearData(String token, String equId) {
        view.showLoading();
        Network.remote().clearData(token, equId).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<Object>(view, data -> {
                    // The response data is ignored; only completion is reported.
                    view.clearDataSuccess();
                }));
    }

    @Override
    public void equipmentInfo(String token, String equId) {
        // Builds the same kind of map that EquipmentSettingPresenter.equipmentInfo receives from
        // its caller, using the keys Token and Id.
        Map<String, String> map = new HashMap<>();
        map.put("Token", token);
        map.put("Id", equId);
        view.showLoading();
        Network.remote().equipmentInfo(map).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<EquipmentInfoModel>(view, data -> {
                    view.equipmentInfoSuccess(data);
                }));
    }
}
