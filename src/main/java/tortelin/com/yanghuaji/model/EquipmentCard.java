/*
 * Serializable device summary with an id, a name, a plant name and a MAC address. Being
 * Serializable lets it travel in an Intent or a Bundle extra.
 */
package tortelin.com.yanghuaji.model;

import java.io.Serializable;

/**
 * 一台设备的卡片：分组里的设备、新绑定的设备
 */
public class EquipmentCard implements Serializable {
    private String Id;
    private String EquipName;
    private String PlantName;
    private String Mac;

    public String getId() {
        return Id;
    }

    public String getEquipName() {
        return EquipName;
    }

    public String getPlantName() {
        return PlantName;
    }

    public String getMac() {
        return Mac;
    }
}
