/*
 * Gson target for paged flower-house posts. Total is kept as a string, and each item inherits
 * every field of the home-page post type, which Gson fills as well.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 花舍动态列表（分页）
 */
public class TrendsModel {
    private String Total;
    private List<ListBean> List;

    public String getTotal() {
        return Total;
    }

    public List<ListBean> getList() {
        return List;
    }

    /** 一条动态：字段与花舍首页的动态相同 */
    public static class ListBean extends FlowerHouseDataModel.ListBean {
    }
}
