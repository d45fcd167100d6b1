/*
 * Gson target for one page of specials. Total counts all matches on the server, while List holds
 * only the current page of id, title, description and thumbnail strings.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 专题列表（分页）
 */
public class SpecialListModel {
    /**
     * Gson leaves absent keys at their defaults, so a reply without Total or List gives 0 and
     * null.
     */
    private long Total;
    private List<ListBean> List;

    public long getTotal() {
        return Total;
    }

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {
        private String Id;
        private String Title;
        private String Desc;
        private String Thumb;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public String getDesc() {
            return Desc;
        }

        public String getThumb() {
            return Thumb;
        }
    }
}
