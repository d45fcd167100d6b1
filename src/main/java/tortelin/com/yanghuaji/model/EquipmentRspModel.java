/*
 * A user's device list, where each entry holds ids, names, mode and series values as strings, plus
 * a nested permission object. Both the entry and the permission class are Serializable, so a whole
 * entry can be passed between screens in an Intent. That works only while every nested field type
 * stays Serializable.
 */
package tortelin.com.yanghuaji.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的设备列表（自己的和别人分享的）；ShareId 为 "0" 是自己的设备
 */
public class EquipmentRspModel {
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean implements Serializable {
        private String Id;
        /**
         * ShareId is a string, so test it with "0".equals(...) rather than numerically; that form
         * also treats a null value as not equal to "0".
         */
        private String ShareId;
        private String PSIGN;
        private String LTID;
        private String Pid;
        private String Lid;
        private String EquipName;
        private String PlantName;
        private String Series;
        private String GroupName;
        private String WaterMode;
        private AuthBean Auth;

        public String getId() {
            return Id;
        }

        public String getShareId() {
            return ShareId;
        }

        public String getPSIGN() {
            return PSIGN;
        }

        public String getLTID() {
            return LTID;
        }

        public String getPid() {
            return Pid;
        }

        public String getLid() {
            return Lid;
        }

        public String getEquipName() {
            return EquipName;
        }

        public String getPlantName() {
            return PlantName;
        }

        public String getSeries() {
            return Series;
        }

        public String getGroupName() {
            return GroupName;
        }

        public String getWaterMode() {
            return WaterMode;
        }

        public AuthBean getAuth() {
            return Auth;
        }
    }

    /** 被分享设备的权限，"1" 允许 */
    public static class AuthBean implements Serializable {
        /**
         * Each permission flag is a string, so checks compare against "1" rather than using a
         * boolean.
         */
        private String LampAuth;
        private String LightSetAuth;
        private String NameAuth;
        private String WaterRecycleAuth;

        public String getLampAuth() {
            return LampAuth;
        }

        public String getLightSetAuth() {
            return LightSetAuth;
        }

        public String getNameAuth() {
            return NameAuth;
        }

        public String getWaterRecycleAuth() {
            return WaterRecycleAuth;
        }
    }
}
