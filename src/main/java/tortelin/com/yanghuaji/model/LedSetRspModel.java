package tortelin.com.yanghuaji.model;

/**
 * 设备对设置命令的应答，CODE 为 0 表示已执行
 */
public class LedSetRspModel {
    /**
     * An int, unlike BaseRspModel's string ReturnCode.
     */
    private int CODE;

    public int getCODE() {
        return CODE;
    }
}
