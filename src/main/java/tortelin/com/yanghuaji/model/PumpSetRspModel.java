/*
 * Holds an int CODE that is zero by default and two string fields, SWITCH and DURATION, that stay
 * null until set. DURATION is text, so any numeric use needs parsing first.
 */
package tortelin.com.yanghuaji.model;

public class PumpSetRspModel {
    private int CODE;
    private String SWITCH;
    private String DURATION;

    public int getCODE() {
        return CODE;
    }

    public void setCODE(int CODE) {
        this.CODE = CODE;
    }

    public String getSWITCH() {
        return SWITCH;
    }

    public void setSWITCH(String SWITCH) {
        this.SWITCH = SWITCH;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }
}
