/*
 * Gson target for the special categories. Gson fills Id and Title from the reply, while the
 * checked flag lives only on the client and holds the screen's selection.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 专题分类
 */
public class SubjectModel {
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {
        private String Id;
        private String Title;
        /** 界面上的选中状态，不来自服务器 */
        private transient boolean checked;

        public String getId() {
            return Id;
        }

        public String getTitle() {
            return Title;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * checked is transient, so Gson neither reads nor writes it, and every freshly parsed item
         * starts unchecked.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
