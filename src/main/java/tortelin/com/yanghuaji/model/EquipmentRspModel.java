package tortelin.com.yanghuaji.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的设备列表（[main] 的模型；这里只有日记选设备用到的成员）
 */
public class EquipmentRspModel {
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean implements Serializable {
        private String Id;
        private String EquipName;

        public String getId() {
            return Id;
        }

        public String getEquipName() {
            return EquipName;
        }
    }
}
