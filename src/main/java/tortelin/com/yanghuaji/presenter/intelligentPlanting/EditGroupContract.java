/*
 * Defines group editing. The presenter loads a group's equipments by group id, then submits the
 * group name and its equipment list, with the list passed as one string. Both results reach the
 * view typed as EquipmentsByGroupModel.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.EquipmentsByGroupModel;

public interface EditGroupContract {
    public interface View extends BaseContract.View<Presenter>{
        void getEquipmentsByGroupSuccess(EquipmentsByGroupModel equipmentsByGroup);

        void editGroupSuccess(EquipmentsByGroupModel nothing);
    }

    public interface Presenter extends BaseContract.Presenter{
        void getEquipmentsByGroup(String token, String groupId);

        void editGroup(String token, String userId, String groupName, String groupId, String list);
    }
}
