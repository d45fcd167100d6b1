/*
 * Holds an invite text and a download link read from a response, exposed through getters only.
 */
package tortelin.com.yanghuaji.model;

/**
 * 分享设备的结果：邀请文字和下载链接（share/invite_share）
 */
public class AddShareModel {
    private String Content;
    private String Download_url;

    public String getContent() {
        return Content;
    }

    public String getDownload_url() {
        return Download_url;
    }
}
