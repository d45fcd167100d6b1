/*
 * Holds one group's name with its list of equipment cards, plus a separate list of cards that have
 * no group. It has plain getters and setters only, with nothing copied or checked.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

public class EquipmentsByGroupModel {
    private String GroupName;
    private List<EquipmentCard> List;
    /**
     * Set independently of List. Setters store the given list reference itself, so later changes
     * to that list show through here.
     */
    private java.util.List<EquipmentCard> NoGroupList;

    public java.util.List<EquipmentCard> getNoGroupList() {
        return NoGroupList;
    }

    public void setNoGroupList(java.util.List<EquipmentCard> noGroupList) {
        NoGroupList = noGroupList;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public java.util.List<EquipmentCard> getList() {
        return List;
    }

    public void setList(java.util.List<EquipmentCard> list) {
        List = list;
    }
}
