package tortelin.com.yanghuaji.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的设备分组
 */
public class GroupRspModel {
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    /**
     * Serializable so a group can be put in a Bundle.
     */
    public static class ListBean implements Serializable {
        private String Id;
        private String GroupName;

        public String getId() {
            return Id;
        }

        public String getGroupName() {
            return GroupName;
        }
    }
}
