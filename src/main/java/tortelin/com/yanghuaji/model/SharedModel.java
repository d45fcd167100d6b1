/*
 * A page of users a device is shared with, plus the total count. Each entry holds a nickname, a
 * phone number, a status and a photo as strings.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 和我一起培育这台设备的人（share/equ_share_list）
 */
public class SharedModel {
    /**
     * Total arrives as a string and must be parsed before numeric use, for example as the count
     * given to SmartRefHelper.reqDataSucc.
     */
    private String Total;
    private List<ListBean> List;

    public String getTotal() {
        return Total;
    }

    public List<ListBean> getList() {
        return List;
    }

    public static class ListBean {
        private String NickName;
        private String SharePhone;
        private String Status;
        private String Photo;

        public String getNickName() {
            return NickName;
        }

        public String getSharePhone() {
            return SharePhone;
        }

        public String getStatus() {
            return Status;
        }

        public String getPhoto() {
            return Photo;
        }
    }
}
