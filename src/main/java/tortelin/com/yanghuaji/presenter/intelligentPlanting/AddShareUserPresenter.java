/*
 * Runs the sharing requests for an AddShareUserContract view using plain RxJava observers. Each
 * call shows loading, subscribes the remote request on the io scheduler and observes on the
 * Android main thread, so view callbacks run on the UI thread. A response counts as success only
 * when its return code equals the string "200"; otherwise the server message is toasted. A network
 * failure shows the net_error string. Loading is hidden on completion, and also straight away when
 * a user search is rejected.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.AddShareModel;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ShareUserPhoneModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddShareUserPresenter extends BasePresenter<AddShareUserContract.View>
        implements AddShareUserContract.Presenter {
    private final static String TAG = "AddShareUserPresenter";

    private AddShareUserContract.View view;

    public AddShareUserPresenter(AddShareUserContract.View view) {
        super(view);
        this.view = getView();
    }

    @Override
    public void searchUserInfo(String token, String phone) {
        LogUtil.d(TAG, "share/phone_search搜索被分享人信息入参：" + phone);
        view.showLoading();
        Observable<BaseRspModel<ShareUserPhoneModel>> observable = Network.remote()
                .searchSharePhoneInfo(token, phone);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel<ShareUserPhoneModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel<ShareUserPhoneModel> baseRspModel) {
                        LogUtil.d(TAG, "share/phone_search搜索被分享人信息返回的数据；"
                                + new Gson().toJson(baseRspModel));
                        // The code is compared as a string. A return code of "200" forwards the
                        // data; any other code, such as "500", toasts the server message and hides
                        // loading. getReturnCode() must not be null here, or equals throws.
                        if (baseRspModel.getReturnCode().equals("200")) {
                            view.searchUserInfoSuccess(baseRspModel.getData());
                        } else {
                            Application.showToast(baseRspModel.getMsg());
                            // Hides loading at once on a rejected lookup; onComplete hides it
                            // again when the stream completes.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "share/phone_search搜索被分享人信息接口错误："
                                + new Gson().toJson(e));
                        // Under the RxJava contract, onComplete is not called after onError, so
                        // this observer never hides loading on the error path.
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        // Runs only when the stream ends without error, so both the "200" path and
                        // the rejected path end with loading hidden.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void shareDevice(String token, String phone, String equipmentId) {
        LogUtil.d(TAG, "调用设备分享接口的入参：" + phone + "--->" + equipmentId);
        view.showLoading();

        Observable<BaseRspModel<AddShareModel>> observable = Network.remote()
                .shareDevice(token, phone, equipmentId);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel<AddShareModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel<AddShareModel> baseRspModel) {
                        LogUtil.d(TAG, "invite_share分享设备返回的数据；"
                                + new Gson().toJson(baseRspModel));
                        // Unlike searchUserInfo, a reply other than "200" only shows a toast here;
                        // hiding loading is left to onComplete.
                        if (baseRspModel.getReturnCode().equals("200")) {
                            view.shareDeviceSuccess(baseRspModel.getData());
                        } else {
                            Application.showToast(baseRspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "调用设备分享的接口错误：" + new Gson().toJson(e));
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
