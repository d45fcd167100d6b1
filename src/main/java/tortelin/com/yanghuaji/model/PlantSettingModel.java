/*
 * Mutable plant-settings record that extends the database library's BaseModel, so it can persist
 * itself. Every field, including the three ids Pid, Lid and PMid, is a string with a public getter
 * and setter.
 */
package tortelin.com.yanghuaji.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A plant's settings as the server returns them; stored by PlantSettingModel_Table.
 */
public class PlantSettingModel extends BaseModel {
    private String Id;
    /**
     * PlantMode and LifeCycle are kept as strings, so parse them before any numeric use.
     */
    private String PlantMode;
    private String PlantName;
    private String LifeCycle;
    private String Pid;
    private String Lid;
    private String PMid;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getPlantMode() {
        return PlantMode;
    }

    public void setPlantMode(String PlantMode) {
        this.PlantMode = PlantMode;
    }

    public String getPlantName() {
        return PlantName;
    }

    public void setPlantName(String PlantName) {
        this.PlantName = PlantName;
    }

    public String getLifeCycle() {
        return LifeCycle;
    }

    public void setLifeCycle(String LifeCycle) {
        this.LifeCycle = LifeCycle;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String Pid) {
        this.Pid = Pid;
    }

    public String getLid() {
        return Lid;
    }

    public void setLid(String Lid) {
        this.Lid = Lid;
    }

    public String getPMid() {
        return PMid;
    }

    public void setPMid(String PMid) {
        this.PMid = PMid;
    }
}
