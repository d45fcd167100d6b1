package tortelin.com.yanghuaji.model;

import java.io.Serializable;

/**
 * 服务器返回的一台设备（绑定设备后的设备卡片）
 * (add-device: only the members its screens call; the main area owns this class)
 */
public class EquipmentCard implements Serializable {
    private String Id;
    private String EquipName;
    private String Mac;

    public String getId() {
        return Id;
    }

    public String getEquipName() {
        return EquipName;
    }

    public String getMac() {
        return Mac;
    }
}
