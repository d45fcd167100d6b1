/*
 * Holds a total, kept as a string, and a list of ListBean entries of ten string fields each, all
 * reached through getters and setters. Every field starts null until set, and Total needs parsing
 * before any numeric use.
 */
package tortelin.com.yanghuaji.model;

import java.io.Serializable;
import java.util.List;

public class ShareModel {
    private String Total;
    /**
     * The field shares its name with java.util.List; Java resolves the type and the field
     * separately.
     */
    private List<ListBean> List;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String Total) {
        this.Total = Total;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Serializable while the outer ShareModel is not, so single entries can be serialized on their
     * own. All ten fields are Strings. With no serialVersionUID declared, the computed one changes
     * whenever fields are added or removed.
     */
    public static class ListBean implements Serializable{
        private String Id;
        private String EquipName;
        private String PlantName;
        private String Series;
        private String LifeCycle;
        private String Pstatus;
        private String ShareTime;
        private String Phone;
        private String TargetStatus;
        /**
         * A single string here, unlike the list-typed Photo field of the list item in
         * FlowerHouseDataModel.
         */
        private String Photo;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getEquipName() {
            return EquipName;
        }

        public void setEquipName(String EquipName) {
            this.EquipName = EquipName;
        }

        public String getPlantName() {
            return PlantName;
        }

        public void setPlantName(String PlantName) {
            this.PlantName = PlantName;
        }

        public String getSeries() {
            return Series;
        }

        public void setSeries(String Series) {
            this.Series = Series;
        }

        public String getLifeCycle() {
            return LifeCycle;
        }

        public void setLifeCycle(String LifeCycle) {
            this.LifeCycle = LifeCycle;
        }

        public String getPstatus() {
            return Pstatus;
        }

        public void setPstatus(String Pstatus) {
            this.Pstatus = Pstatus;
        }

        public String getShareTime() {
            return ShareTime;
        }

        public void setShareTime(String ShareTime) {
            this.ShareTime = ShareTime;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getTargetStatus() {
            return TargetStatus;
        }

        public void setTargetStatus(String TargetStatus) {
            this.TargetStatus = TargetStatus;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String Photo) {
            this.Photo = Photo;
        }
    }
}
