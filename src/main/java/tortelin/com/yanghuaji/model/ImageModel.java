package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 上传图片的结果：每张图片的 id 和地址
 */
public class ImageModel {
    private List<AvatarBean> Avatar;

    public List<AvatarBean> getAvatar() {
        return Avatar;
    }

    public static class AvatarBean {
        /**
         * The paths are kept as sent; no base address is added here.
         */
        private String Id;
        private String RelativePath;
        private String SmallThumbnail;

        public String getId() {
            return Id;
        }

        public String getRelativePath() {
            return RelativePath;
        }

        public String getSmallThumbnail() {
            return SmallThumbnail;
        }
    }
}
