/*
 * Read-only device info and settings, with every value kept as a string as received, including the
 * mode flags and the time fields.
 */
package tortelin.com.yanghuaji.model;

/**
 * 设备的设置和信息（equipmentInfo 返回）；时间为本地 "HH:mm"，BanTime 为每天禁止光照的小时数
 */
public class EquipmentInfoModel {
    private String EquipName;
    private String GroupName;
    private String WaterMode;
    private String LightStart;
    private String BanStart;
    private String BanStop;
    /**
     * A string holding an hour count, unlike BanStart and BanStop, which hold clock times; parse
     * it before any arithmetic.
     */
    private String BanTime;
    private String Series;
    private String Mac;
    private String PlantName;
    private String MoistureMode;

    public String getEquipName() {
        return EquipName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getWaterMode() {
        return WaterMode;
    }

    public String getLightStart() {
        return LightStart;
    }

    public String getBanStart() {
        return BanStart;
    }

    public String getBanStop() {
        return BanStop;
    }

    public String getBanTime() {
        return BanTime;
    }

    public String getSeries() {
        return Series;
    }

    public String getMac() {
        return Mac;
    }

    public String getPlantName() {
        return PlantName;
    }

    public String getMoistureMode() {
        return MoistureMode;
    }
}
