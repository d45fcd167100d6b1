/*
 * Holds two int fields, CODE and CONNECT, which read as zero rather than null until set.
 */
package tortelin.com.yanghuaji.model;

public class LedConectRspModel {
    private int CODE;
    private int CONNECT;

    public int getCODE() {
        return CODE;
    }

    public void setCODE(int CODE) {
        this.CODE = CODE;
    }

    public int getCONNECT() {
        return CONNECT;
    }

    public void setCONNECT(int CONNECT) {
        this.CONNECT = CONNECT;
    }
}
