/*
 * Mutable holder of a device's ltid with separate online and bound flags, all set by the
 * constructor. Compared with DeviceState it adds the bound flag. Getters return fields exactly as
 * stored, and nothing checks for a null ltid.
 */
package tortelin.com.yanghuaji.model;

public class DeviceStateModel {
    private boolean isOnline;
    private boolean isBounded;
    private String devLtid;

    public DeviceStateModel(boolean isOnline, boolean isBounded, String devLtid) {
        this.isOnline = isOnline;
        this.isBounded = isBounded;
        this.devLtid = devLtid;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public boolean isBounded() {
        return isBounded;
    }

    public void setBounded(boolean bounded) {
        isBounded = bounded;
    }

    public String getDevLtid() {
        return devLtid;
    }

    public void setDevLtid(String devLtid) {
        this.devLtid = devLtid;
    }
}
