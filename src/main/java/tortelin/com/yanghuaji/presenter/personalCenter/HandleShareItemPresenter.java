/*
 * Sends an invite-handling request for one item and relays the outcome to the view. handleInvite
 * shows loading, issues the remote call on an IO thread and handles the response on the Android
 * main thread. A return code of "200" triggers the view's success callback, and any other code
 * shows the server message as a toast. Network errors reach the view as the net_error string
 * resource, and a normally finishing stream hides loading in onComplete.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HandleShareItemPresenter extends BasePresenter<HandleShareItemContract.View> implements HandleShareItemContract.Presenter {
    private static final String TAG = "HandleShareItemPresenter";
    /**
     * Field initializers run after super(view) returns, so this holds whatever getView() yields
     * once the base constructor has run; every callback below uses this field.
     */
    HandleShareItemContract.View view = getView();
    public HandleShareItemPresenter(HandleShareItemContract.View view) {
        super(view);
    }

    @Override
    public void handleInvite(String token,String id,String type) {
        LogUtil.d(TAG, "handleInvite处理邀请，invite_handle 调用接口的入参："+id+"=="+type);
        view.showLoading();
        Observable<BaseRspModel> observable = Network.remote().handleInvite(token,id,type);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel baseRspModel) {
                        LogUtil.d(TAG, "invite_handle 分享设备返回的数据；"+new Gson().toJson(baseRspModel));
                        // The return code is compared as a string, so only "200" counts as
                        // success; on that path hiding the loading indicator is left to
                        // onComplete, while the failure branch hides it at once.
                        if (baseRspModel.getReturnCode().equals("200")){
                            view.handleInviteSuccess();
                        }else {
                            Application.showToast(baseRspModel.getMsg());
                            view.hideLoading();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "调用invite_handle 的接口错误："+new Gson().toJson(e));
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });

    }
}
