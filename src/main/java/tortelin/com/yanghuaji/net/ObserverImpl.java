/*
 * RxJava observer base for network calls that reports to a contract view: each emitted item is
 * read as a BaseRspModel, return code "9997" triggers the view's conflict handler, and loading is
 * hidden; errors are logged, hide loading and show a toast.
 */
package tortelin.com.yanghuaji.net;

import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description  网络请求观察者
 */

public abstract class ObserverImpl<T> implements Observer<T> {
    private static final String TAG = "ObserverImpl";

    private BaseContract.View view;

    public ObserverImpl(BaseContract.View view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // T must be a BaseRspModel type, or this cast throws ClassCastException.
        BaseRspModel rspModel = (BaseRspModel) t;
        //9997是用户账号冲突
        if (rspModel.getReturnCode().equals("9997")) {
            view.onConnectionConflict();
        }
        // Runs whether or not a conflict was reported.
        view.hideLoading();
    }

    @Override
    public void onError(Throwable e) {
        // Gson turns the throwable's fields into JSON for the debug log.
        LogUtil.d(TAG, "onError:" + new Gson().toJson(e));
        e.printStackTrace();
        view.hideLoading();
        Application.showToast("系统忙，稍后再试");
    }

    @Override
    public void onComplete() {

    }
}
