/*
 * A page of diary entries plus the total count. Each entry carries an id, a name, a cover, a
 * device name and a planting time, all as strings.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 种植日记列表的一页：Total 为总数，List 为本页的日记
 */
public class DiaryListModel {
    private String Total;
    private List<ListBean> List;

    /**
     * Total is a string, so it must be parsed before being passed as the long count that
     * SmartRefHelper.reqDataSucc expects.
     */
    public String getTotal() {
        return Total;
    }

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {
        private String Id;
        private String DiaryName;
        private String Cover;
        private String EquipName;
        private String PlantTime;

        public String getId() {
            return Id;
        }

        public String getDiaryName() {
            return DiaryName;
        }

        public String getCover() {
            return Cover;
        }

        public String getEquipName() {
            return EquipName;
        }

        public String getPlantTime() {
            return PlantTime;
        }
    }
}
