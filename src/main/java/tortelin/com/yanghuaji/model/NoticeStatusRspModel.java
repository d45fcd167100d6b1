/*
 * Holds a single string, Status, which is null until its setter runs.
 */
package tortelin.com.yanghuaji.model;

public class NoticeStatusRspModel {
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
}
