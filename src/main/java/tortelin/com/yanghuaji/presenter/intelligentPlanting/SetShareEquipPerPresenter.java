/*
 * Runs the share-permission requests for a device: changing a shared user's permissions, querying
 * them, and cancelling a share. Each method shows a loading indicator, calls the remote API on an
 * IO thread, and handles the reply on the Android main thread. A return code of "200" leads to the
 * matching view callback; any other code shows the server message as a toast. Network failures log
 * the error, hide the loader and show the net_error string. All three requests share the single
 * view reference captured when the presenter is built.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ShareUserModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

//修改分享设备权限、取消分享设备
public class SetShareEquipPerPresenter extends BasePresenter<SetShareEquipPermContract.View> implements SetShareEquipPermContract.Presenter {

    private final static String TAG = "SetShareEquipPerPresenter";
    /**
     * Field initializers run after the super constructor returns, so this holds whatever getView()
     * gives back once BasePresenter's constructor has handled the view; every callback below uses
     * this copy.
     */
    SetShareEquipPermContract.View view = getView();

    public SetShareEquipPerPresenter(SetShareEquipPermContract.View view) {
        super(view);
    }

    @Override
    public void setShareDevPer(Map<String, String> params) {
        // Serializes the whole parameter map with Gson, so every key and value sent to
        // changeShareDevicePerm appears in the debug log.
        LogUtil.d(TAG, "equ_setting_change 调用修改分享设备权限的接口的入参：" + new Gson().toJson(params));
        view.showLoading();
        Observable<BaseRspModel> observable = Network.remote().changeShareDevicePerm(params);
        // The network call runs on an RxJava IO thread. The results are delivered on the main
        // thread, so the view methods in the observer can safely touch UI.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel baseRspModel) {
                        LogUtil.d(TAG, "equ_setting_change 调用修改分享设备权限返回的数据；" + new Gson().toJson(baseRspModel));
                        // Hides the loader before branching, so it is dismissed whether or not the
                        // return code means success.
                        view.hideLoading();
                        // The return code is compared as the string "200", not as a number; any
                        // other value, such as "500", ends in the toast branch.
                        if (baseRspModel.getReturnCode().equals("200")) {
                            view.setShareDevPerSuccesss();
                        } else {
                            // On failure the view gets no callback, only a toast with the server's
                            // message.
                            Application.showToast(baseRspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is turned into JSON with Gson for the log. The user sees
                        // only the generic net_error string, not the exception text.
                        LogUtil.d(TAG, "equ_setting_change 调用修改分享设备权限接口错误：" + new Gson().toJson(e));
                        view.hideLoading();
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        // After a normal emission, onComplete follows onNext, so hideLoading runs
                        // a second time here; the view has to tolerate repeated hide calls.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void querryDevPer(String token, String id) {
        // Logs only the share id; the token is passed to the API but not written to the log.
        LogUtil.d(TAG, "equ_share_setting  查询分享设备权限的接口的入参：" + id);
        view.showLoading();
        Observable<BaseRspModel<ShareUserModel>> observable = Network.remote().querryDevPer(token, id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel<ShareUserModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel<ShareUserModel> baseRspModel) {
                        LogUtil.d(TAG, "equ_share_setting  查询分享设备权限返回的数据；" + new Gson().toJson(baseRspModel));
                        view.hideLoading();
                        if (baseRspModel.getReturnCode().equals("200")) {
                            // Passes the unwrapped ShareUserModel payload to the view. Only the
                            // success branch reads getData().
                            view.querrDevPerSuccess(baseRspModel.getData());
                        } else {
                            Application.showToast(baseRspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "equ_share_setting  查询分享设备权限接口错误：" + new Gson().toJson(e));
                        view.hideLoading();
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void cancelShare(String token, String id) {
        // Cancels the share identified by id. The result handling matches the other two methods:
        // the loader is hidden first, then either cancelShareSuccess or a toast.
        LogUtil.d(TAG, "handleInvite处理邀请，equ_cancel_share  调用接口的入参：" + id);
        view.showLoading();
        Observable<BaseRspModel> observable = Network.remote().cancelShareDevice(token, id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel baseRspModel) {
                        LogUtil.d(TAG, "equ_cancel_share  取消分享设备返回的数据；" + new Gson().toJson(baseRspModel));
                        view.hideLoading();
                        if (baseRspModel.getReturnCode().equals("200")) {
                            view.cancelShareSuccess();
                        } else {
                            Application.showToast(baseRspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "调用equ_cancel_share  取消分享的接口错误：" + new Gson().toJson(e));
                        view.hideLoading();
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
