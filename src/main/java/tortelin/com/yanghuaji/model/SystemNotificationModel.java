/*
 * One system notice as parsed by Gson; Time stays the server's string and is not parsed as a date
 * here.
 */
package tortelin.com.yanghuaji.model;

/**
 * 一条系统通知
 */
public class SystemNotificationModel {
    private String Title;
    private String Content;
    private String Time;

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getTime() {
        return Time;
    }
}
