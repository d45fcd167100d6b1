/*
 * Defines the intelligent-planting view and presenter pair. It covers the equipment list, the
 * invitation check, submitting an upgrade log and the paged list of shared devices. Each presenter
 * request has a matching view success callback. deviceUpgradeLogSuccess carries no data, so the
 * view learns only that the call succeeded.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.model.InvitateTotal;
import tortelin.com.yanghuaji.model.ShareModel;

import java.util.List;

public interface IntelligentPlantContract {
    interface View extends BaseContract.View<Presenter> {
        void getAllEquipmentsSuccess(List<EquipmentRspModel.ListBean> equipments);

        void checkInvitateSuccess(InvitateTotal invitateTotal);

        void deviceUpgradeLogSuccess();

        void querryShareListSuccess(List<ShareModel.ListBean> shares);
    }

    /**
     * deviceUpgradeLog takes no token, unlike the other requests here, and every parameter,
     * including the page number, page size and succeed flag, is passed as a String.
     */
    interface Presenter extends BaseContract.Presenter {
        void getAllEquipments(String token, String getType, String latitude);

        void checkInvitate(String token);

        /**
         * 提交版本升级日志
         * @param equipmentId   设备id
         * @param localVersion  本地版本
         */
        void deviceUpgradeLog(String equipmentId, String localVersion,String succeed);

        /**
         * 获取被分享设备列表
         * @param pageNum   当前页
         * @param pageSize  大小
         */
        void querryShareList(String token, String pageNum, String pageSize);
    }
}
