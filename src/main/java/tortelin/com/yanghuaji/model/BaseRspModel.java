/*
 * Generic response envelope with a return code, a message and a payload of type T, all read-only;
 * BasePresenter.isSuccess checks the code.
 */
package tortelin.com.yanghuaji.model;

/**
 * 服务器统一返回：ReturnCode "200" 成功，"9997" 账号在其他设备登录
 */
public class BaseRspModel<T> {
    private String ReturnCode;
    private String Msg;
    private T Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMsg() {
        return Msg;
    }

    public T getData() {
        return Data;
    }
}
