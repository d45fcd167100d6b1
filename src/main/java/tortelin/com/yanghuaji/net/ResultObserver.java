/*
 * Turns a server reply into a single success callback. onNext unwraps Data only when ReturnCode
 * equals "200" exactly: "200" calls the callback, while "500" or a null code toasts Msg instead.
 */
package tortelin.com.yanghuaji.net;

import java.util.function.Consumer;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.BaseRspModel;

/**
 * 服务器结果：返回码 "200" 时把数据交给回调，否则提示服务器的信息；网络出错时界面显示网络错误
 */
public class ResultObserver<T> extends ObserverImpl<BaseRspModel<T>> {
    private final BaseContract.View view;
    private final Consumer<T> mOnSuccess;

    public ResultObserver(BaseContract.View view, Consumer<T> onSuccess) {
        super(view);
        this.view = view;
        mOnSuccess = onSuccess;
    }

    @Override
    public void onNext(BaseRspModel<T> rsp) {
        super.onNext(rsp);
        if ("200".equals(rsp.getReturnCode())) {
            // A 200 reply without Data passes null to the callback.
            mOnSuccess.accept(rsp.getData());
        } else {
            Application.showToast(rsp.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // super.onError is not called, so ObserverImpl's own error handling is skipped here.
        view.showError(R.string.net_error);
    }
}
