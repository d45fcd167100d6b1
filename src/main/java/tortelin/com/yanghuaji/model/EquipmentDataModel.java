package tortelin.com.yanghuaji.model;

/**
 * 设备的种植数据：只作为 MainRecylerContract 和 PlantingDataContract 里的类型（没有界面用到它）
 */
public class EquipmentDataModel {
}
