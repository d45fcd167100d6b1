package tortelin.com.yanghuaji.presenter.account;

import java.util.function.Consumer;

import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.net.ObserverImpl;

/**
 * 获取短信验证码的结果：成功时回调，失败时提示服务器的信息
 */
class SmsCodeObserver extends ObserverImpl<BaseRspModel<String>> {
    private final Consumer<String> mOnSent;

    SmsCodeObserver(BaseContract.View view, Consumer<String> onSent) {
        super(view);
        mOnSent = onSent;
    }

    @Override
    public void onNext(BaseRspModel<String> rsp) {
        super.onNext(rsp);
        if ("200".equals(rsp.getReturnCode())) {
            mOnSent.accept(rsp.getData());
        } else {
            Application.showToast(rsp.getMsg());
        }
    }
}
