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

    public static class ListBean {
        private String Phone;
        private String NickName;
        private String Thumb;
        private String PhotoUrl;
        private String PostId;
        private String Title;
        private String Content;
        private String Uid;
        private String CommentCount;
        private String LikeCount;
        private String ShareCount;
        private String ClickCount;
        private List<String> Photo;

        public String getNickName() {
            return NickName;
        }

        public String getThumb() {
            return Thumb;
        }

        public String getPostId() {
            return PostId;
        }

        public String getContent() {
            return Content;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public String getShareCount() {
            return ShareCount;
        }

        public String getClickCount() {
            return ClickCount;
        }

        public List<String> getPhoto() {
            return Photo;
        }
    }
}
