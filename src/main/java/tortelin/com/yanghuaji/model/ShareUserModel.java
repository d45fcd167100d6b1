/*
 * Wraps one settings object with seven permission flags for a shared user; each flag is a string
 * read through its getter.
 */
package tortelin.com.yanghuaji.model;

/**
 * 被分享人的设备权限（share/equ_share_setting），"1" 允许，"0" 不允许
 */
public class ShareUserModel {
    private SettingsBean Settings;

    public SettingsBean getSettings() {
        return Settings;
    }

    public static class SettingsBean {
        /**
         * Flags are strings, so test them with "1".equals(...), which also treats a null flag as
         * not allowed.
         */
        private String NameAuth;
        private String ResetAuth;
        private String PlantSetAuth;
        private String LightSetAuth;
        private String WaterRecycleAuth;
        private String LampAuth;
        private String UpdateAuth;

        public String getNameAuth() {
            return NameAuth;
        }

        public String getResetAuth() {
            return ResetAuth;
        }

        public String getPlantSetAuth() {
            return PlantSetAuth;
        }

        public String getLightSetAuth() {
            return LightSetAuth;
        }

        public String getWaterRecycleAuth() {
            return WaterRecycleAuth;
        }

        public String getLampAuth() {
            return LampAuth;
        }

        public String getUpdateAuth() {
            return UpdateAuth;
        }
    }
}
