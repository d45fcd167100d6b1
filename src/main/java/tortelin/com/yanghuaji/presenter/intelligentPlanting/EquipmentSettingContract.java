/*
 * Declares the pair of interfaces that the equipment settings screen and its presenter use to talk
 * to each other. The presenter issues four requests, and the view has one success callback for
 * each of them.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import java.util.List;
import java.util.Map;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.AutoModel;
import tortelin.com.yanghuaji.model.EquipmentInfoModel;
import tortelin.com.yanghuaji.model.EquipmentSetupModel;
import tortelin.com.yanghuaji.model.GroupRspModel;

/**
 * 设备设置：名称、分组、开启光照时间、禁止光照时间段、节水模式
 */
public interface EquipmentSettingContract {

    interface View extends BaseContract.View<Presenter> {

        void getGroupListSuccess(List<GroupRspModel.ListBean> groupCards);

        void setupEquipmentSuccess(EquipmentSetupModel model);

        void equipmentInfoSuccess(EquipmentInfoModel model);

        void getAutoParaSuccess(List<AutoModel.ParaBean> paraBeans);

        /**
         * Only the automatic parameters request has a failure callback on the view.
         */
        void getAutoParaFailed();
    }

    interface Presenter extends BaseContract.Presenter {

        void equipmentInfo(Map<String, String> map);

        void getGroupList(String token);

        void setupEquipment(Map<String, String> map);

        void getAutoPara(String equipmentId, String pid, String lid);
    }
}
