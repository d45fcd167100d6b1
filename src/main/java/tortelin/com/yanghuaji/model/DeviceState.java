/*
 * Mutable holder pairing a device's ltid with its online flag. The constructor sets both, and each
 * setter replaces one field independently without any checks.
 */
package tortelin.com.yanghuaji.model;

public class DeviceState {
    private String ltid;
    private boolean isOnline;

    public DeviceState(String ltid, boolean isOnline) {
        this.ltid = ltid;
        this.isOnline = isOnline;
    }

    public String getLtid() {
        return ltid;
    }

    public void setLtid(String ltid) {
        this.ltid = ltid;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
