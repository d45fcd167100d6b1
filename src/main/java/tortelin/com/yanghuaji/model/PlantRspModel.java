package tortelin.com.yanghuaji.model;

/**
 * 植物搜索结果：只作为 AddPlantContract 里的类型（没有界面用到它）
 */
public class PlantRspModel {
    /**
     * Has no fields, so nothing can be read from it.
     */
    public static class PlantCard {
    }
}
