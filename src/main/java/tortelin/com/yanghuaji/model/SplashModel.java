/*
 * Gson target for the splash-page ads. Each item carries an image (Thumb), a link and a title, all
 * kept as the server's strings, and List is null when the reply has no List key.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 启动页广告
 */
public class SplashModel {
    private List<ListBean> List;

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {
        private String Thumb;
        private String Link;
        private String Title;

        public String getThumb() {
            return Thumb;
        }

        public String getLink() {
            return Link;
        }

        public String getTitle() {
            return Title;
        }
    }
}
