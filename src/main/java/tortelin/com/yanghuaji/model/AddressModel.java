/*
 * Read-only province record with an id, a title and a nested city list; each city carries its own
 * title and the id of its province.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 省份，带它的城市（地址选择器按下标取下一级）
 */
public class AddressModel {
    private String Id;
    private String Title;
    private List<CityBean> City;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public List<CityBean> getCity() {
        return City;
    }

    public static class CityBean {
        private String Title;
        private String ProvinceId;

        public String getTitle() {
            return Title;
        }

        public String getProvinceId() {
            return ProvinceId;
        }
    }
}
