/*
 * Command object filled once by its constructor and never changed; the parameter list is kept as
 * the same reference that was passed in.
 */
package tortelin.com.yanghuaji.model;

import java.util.List;

/**
 * 下发给设备的智能参数命令：{"CMD","PID","PSIGN","PARA"}
 */
public class AutoParaModel {
    private String CMD;
    private int PID;
    private int PSIGN;
    private List<AutoModel.ParaBean> PARA;

    public AutoParaModel(String cmd, int pid, int psign, List<AutoModel.ParaBean> paras) {
        CMD = cmd;
        PID = pid;
        PSIGN = psign;
        PARA = paras;
    }
}
