/*
 * Holds a list of EquipmentCard objects behind a plain getter and setter, with no copying or
 * checks.
 */
package tortelin.com.yanghuaji.model.db;

import tortelin.com.yanghuaji.model.EquipmentCard;

import java.util.List;

public class EquipmentListModel {
    private List<EquipmentCard> List;

    public List<EquipmentCard> getList() {
        return List;
    }

    public void setList(List<EquipmentCard> list) {
        List = list;
    }
}
