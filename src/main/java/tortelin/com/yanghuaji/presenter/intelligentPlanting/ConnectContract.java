/*
 * Defines the device-binding pair. addEquipment sends the group, command, equipment, type, user
 * and device identifiers in one call. The view then gets either addEquipmentSuccess with an
 * EquipmentCard or a parameterless addEquipmentFailed.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.EquipmentCard;

public interface ConnectContract {

    public interface Presenter extends BaseContract.Presenter {
        void addEquipment(String token, String groupId, String equCommand, String equId,
                          String equType, String userId, String equTypeNo, String deviceId);
    }

    public interface View extends BaseContract.View<Presenter> {

        void addEquipmentFailed();

        void addEquipmentSuccess(EquipmentCard equipmentCard);
    }

}
