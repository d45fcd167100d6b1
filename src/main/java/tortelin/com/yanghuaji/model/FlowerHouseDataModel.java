/*
 * Holds four lists of page data (plain string banners, richer banner entries, hot items and list
 * items), each exposed through a getter and setter, with three nested value classes for the
 * entries. Two methods derive values instead of returning fields. getBannerStrs turns the banner
 * entries into a list of their non-empty thumbnail strings, and BannerNewBean.getClick turns a
 * banner's ClickType and Atype strings into an int code. Every field stays null until its setter
 * runs, so both derived methods need the lists and strings filled first.
 */
package tortelin.com.yanghuaji.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FlowerHouseDataModel {
    private List<String> Banner;
    private List<BannerNewBean> BannerNew;
    private List<HotBean> Hot;
    /**
     * A field named List can sit next to the java.util.List type because Java keeps variable and
     * type names apart. In type positions such as List<ListBean>, the name still means the
     * interface.
     */
    private List<ListBean> List;

    public List<String> getBanner() {
        return Banner;
    }

    public void setBanner(List<String> Banner) {
        this.Banner = Banner;
    }

    public List<BannerNewBean> getBannerNew() {
        return BannerNew;
    }

    public void setBannerNew(List<BannerNewBean> BannerNew) {
        this.BannerNew = BannerNew;
    }

    public List<HotBean> getHot() {
        return Hot;
    }

    public void setHot(List<HotBean> Hot) {
        this.Hot = Hot;
    }

    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * Builds a new list on each call, keeping BannerNew order and skipping entries whose Thumb is
     * null or empty, since TextUtils.isEmpty reports both. With thumbs "a", "", null and "b" the
     * result is ["a", "b"], so a position in the result need not match the same position in
     * BannerNew. BannerNew must be non-null because the for-each loop dereferences it, and an
     * empty BannerNew gives an empty list.
     */
    public List<String> getBannerStrs()
    {
        List<String> strings=new ArrayList<>();
        for(BannerNewBean bannerBean:BannerNew)
        {
            if(!TextUtils.isEmpty(bannerBean.getThumb()))
            {
                strings.add(bannerBean.getThumb());
            }
        }
        return strings;
    }


    /**
     * One banner entry. Its ClickType and Atype strings feed getClick, while Aid and Link are only
     * stored and returned.
     */
    public static class BannerNewBean {
        private String Title;
        private String Thumb;
        private String ClickType;
        private String Aid;
        private String Atype;
        private String Link;

        // Maps ClickType/Atype to a click action: 1-3 for activity types, 4 for a link, 0 otherwise
        public int getClick()
        {
            // Stays 0 for a null ClickType and for any ClickType other than "2" or "3". It also
            // stays 0 when ClickType is "3" and Atype is not "1", "2" or "3".
            int result=0;
            if(ClickType!=null)
            {
                switch (ClickType)
                {
                    case "3":
                        // Atype must be non-null whenever ClickType is "3", because a switch on a
                        // null String throws NullPointerException. For example, ClickType "3" with
                        // Atype "2" returns 2.
                        switch (Atype)
                        {
                            case "1":
                                result=1;
                                break;
                            case "2":
                                result=2;
                                break;
                            case "3":
                                result=3;
                                break;
                        }
                        break;
                    // ClickType "2" returns 4 whatever Atype holds, and Atype is never read on
                    // this path.
                    case "2":
                        result=4;
                        break;
                }
            }
            return result;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getThumb() {
            return Thumb;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public String getClickType() {
            return ClickType;
        }

        public void setClickType(String ClickType) {
            this.ClickType = ClickType;
        }

        public String getAid() {
            return Aid;
        }

        public void setAid(String Aid) {
            this.Aid = Aid;
        }

        public String getAtype() {
            return Atype;
        }

        public void setAtype(String Atype) {
            this.Atype = Atype;
        }

        public String getLink() {
            return Link;
        }

        public void setLink(String Link) {
            this.Link = Link;
        }
    }

    /**
     * A hot item whose counts (Total, CommentCount, LikeCount, ShareCount) are kept as strings, so
     * callers must parse them before doing arithmetic.
     */
    public static class HotBean {
        private String Total;
        private String Thumb;
        private String PhotoUrl;
        private String PostId;
        private String Content;
        private String Uid;
        private String CommentCount;
        private String LikeCount;
        private String ShareCount;

        public String getTotal() {
            return Total;
        }

        public void setTotal(String Total) {
            this.Total = Total;
        }

        public String getThumb() {
            return Thumb;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public String getPostId() {
            return PostId;
        }

        public void setPostId(String PostId) {
            this.PostId = PostId;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(String LikeCount) {
            this.LikeCount = LikeCount;
        }

        public String getShareCount() {
            return ShareCount;
        }

        public void setShareCount(String ShareCount) {
            this.ShareCount = ShareCount;
        }
    }

    /**
     * A list item carrying both a single PhotoUrl string and a Photo list of strings, stored
     * independently with nothing here keeping them in step. Its counts, including ClickCount, are
     * strings, as in HotBean.
     */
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

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getThumb() {
            return Thumb;
        }

        public void setThumb(String Thumb) {
            this.Thumb = Thumb;
        }

        public String getPhotoUrl() {
            return PhotoUrl;
        }

        public void setPhotoUrl(String PhotoUrl) {
            this.PhotoUrl = PhotoUrl;
        }

        public String getPostId() {
            return PostId;
        }

        public void setPostId(String PostId) {
            this.PostId = PostId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getUid() {
            return Uid;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public String getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(String CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getLikeCount() {
            return LikeCount;
        }

        public void setLikeCount(String LikeCount) {
            this.LikeCount = LikeCount;
        }

        public String getShareCount() {
            return ShareCount;
        }

        public void setShareCount(String ShareCount) {
            this.ShareCount = ShareCount;
        }

        public String getClickCount() {
            return ClickCount;
        }

        public void setClickCount(String ClickCount) {
            this.ClickCount = ClickCount;
        }

        public List<String> getPhoto() {
            return Photo;
        }

        public void setPhoto(List<String> Photo) {
            this.Photo = Photo;
        }
    }
}
