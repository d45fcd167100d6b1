/*
 * Holds a total, kept as a string, and a list of share entries, each a ShareList of eight string
 * fields with getters and setters. Only the nested ShareList implements Serializable, so a single
 * entry can be written with Java serialization while the outer holder cannot.
 */
package tortelin.com.yanghuaji.model;

import java.io.Serializable;
import java.util.List;

public class ShareListModel {
    private String Total;
    /**
     * Named List like the java.util.List type it uses; Java keeps field and type names apart, so
     * both resolve.
     */
    private List<ShareList> List;

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public List<ShareList> getList() {
        return List;
    }

    public void setList(List<ShareList> list) {
        List = list;
    }

    /**
     * Every field is a String, which is itself Serializable, so the whole entry serializes. No
     * serialVersionUID is declared, so Java computes one from the class shape, and adding or
     * removing fields changes it.
     */
    public static class ShareList implements Serializable{

        private String Id;
        private String NickName;
        private String SharePhone;
        private String Photo;
        private String TargetUid;
        private String AdminStatus;
        private String TargetStatus;
        private String Status;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String nickName) {
            NickName = nickName;
        }

        public String getSharePhone() {
            return SharePhone;
        }

        public void setSharePhone(String sharePhone) {
            SharePhone = sharePhone;
        }

        public String getPhoto() {
            return Photo;
        }

        public void setPhoto(String photo) {
            Photo = photo;
        }

        public String getTargetUid() {
            return TargetUid;
        }

        public void setTargetUid(String targetUid) {
            TargetUid = targetUid;
        }

        public String getAdminStatus() {
            return AdminStatus;
        }

        public void setAdminStatus(String adminStatus) {
            AdminStatus = adminStatus;
        }

        public String getTargetStatus() {
            return TargetStatus;
        }

        public void setTargetStatus(String targetStatus) {
            TargetStatus = targetStatus;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
