/*
 * Mutable device-settings record that extends the database library's BaseModel, so an instance can
 * save, update or delete itself. Every field is a string with a public getter and setter.
 */
package tortelin.com.yanghuaji.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A device's settings as the server returns them after a change; stored by EquipmentSetupModel_Table.
 */
public class EquipmentSetupModel extends BaseModel {
    private String Id;
    private String EquipName;
    private String WaterMode;
    private String BanStart;
    private String BanStop;
    private String GroupName;
    private String LightStart;

    public String getId() {
        return Id;
    }

    /**
     * Every field has a public setter, so a record can be built or changed in code before it is
     * saved through BaseModel.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getEquipName() {
        return EquipName;
    }

    public void setEquipName(String EquipName) {
        this.EquipName = EquipName;
    }

    public String getWaterMode() {
        return WaterMode;
    }

    public void setWaterMode(String WaterMode) {
        this.WaterMode = WaterMode;
    }

    public String getBanStart() {
        return BanStart;
    }

    public void setBanStart(String BanStart) {
        this.BanStart = BanStart;
    }

    public String getBanStop() {
        return BanStop;
    }

    public void setBanStop(String BanStop) {
        this.BanStop = BanStop;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getLightStart() {
        return LightStart;
    }

    public void setLightStart(String LightStart) {
        this.LightStart = LightStart;
    }
}
