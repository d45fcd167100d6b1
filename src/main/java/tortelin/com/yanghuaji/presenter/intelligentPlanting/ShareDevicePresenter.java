/*
 * Loads the paged list of users a device is shared with and the paged list of devices shared with
 * the user, and removes a share. Each request shows a loader, runs the remote call on an IO thread
 * and delivers results on the main thread. The view is told of success only when the return code
 * is "200". The three methods differ in where the loader is hidden: getShareList relies on
 * onComplete after success, getSharedList hides it in every callback, and deleteShareEquipment
 * hides it only in onNext.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ShareListModel;
import tortelin.com.yanghuaji.model.SharedModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

//分享设备列表、被分享列表、删除已分享设备
public class ShareDevicePresenter extends BasePresenter<ShareDeviceContract.View> implements ShareDeviceContract.Presenter {

    private final static String TAG = "ShareDevicePresenter";
    /**
     * Captured during field initialization, after BasePresenter's constructor has run; all three
     * requests report to this reference.
     */
    ShareDeviceContract.View view = getView();

    public ShareDevicePresenter(ShareDeviceContract.View view) {
        super(view);
    }

    @Override
    public void getShareList(String token,String equId,  String page,String limit) {
        LogUtil.d(TAG, "调用设备分享接口的入参：" + equId + "==>" + page + "==>" + limit);
        view.showLoading();
        // Page and limit are passed through as strings, unchecked; for example page "1" with limit
        // "10" asks the server for the first ten entries.
        Observable<BaseRspModel<ShareListModel>> observable = Network.remote().shareDeviceList(token,equId, page,limit);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel<ShareListModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel<ShareListModel> shareListModelBaseRspModel) {
                        LogUtil.d(TAG, "share_list我的分享列表返回的数据；" + new Gson().toJson(shareListModelBaseRspModel));
                        // On success the loader stays visible until onComplete runs; only the
                        // failure branch hides it here.
                        if (shareListModelBaseRspModel.getReturnCode().equals("200")) {
                            // Unwraps the payload to its list, so the view never sees the
                            // ShareListModel wrapper.
                            view.getShareListSuccess(shareListModelBaseRspModel.getData().getList());
                        } else {
                            Application.showToast(shareListModelBaseRspModel.getMsg());
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "调用share_list的接口错误：" + new Gson().toJson(e));
                        // Reports the error through showError only; this callback does not call
                        // hideLoading.
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void getSharedList(String token,String equipId, String page,String interval) {
        LogUtil.d(TAG, "share/equ_share_list调用被分享人的设备列表入参：" + equipId + "==>" + page + "==>" + interval);
        view.showLoading();
        Observable<BaseRspModel<SharedModel>> observable = Network.remote().sharedList(token,equipId, page,interval);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel<SharedModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel<SharedModel> sharedModelBaseRspModel) {
                        LogUtil.d(TAG, "share/equ_share_list调用被分享人的设备返回的数据；" + new Gson().toJson(sharedModelBaseRspModel));
                        // Unlike getShareList, the loader is hidden before the return code is
                        // checked, so both branches dismiss it.
                        view.hideLoading();
                        if (sharedModelBaseRspModel.getReturnCode().equals("200")) {
                            // Passes the whole SharedModel, not just a list, to the view.
                            view.getSharedListSuccess(sharedModelBaseRspModel.getData());
                        } else {
                            Application.showToast(sharedModelBaseRspModel.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "调用share/equ_share_list的接口错误：" + new Gson().toJson(e));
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
    public void deleteShareEquipment(String token, String id) {
        // Nothing is logged before this request, unlike the other two methods.
        view.showLoading();
        Observable<BaseRspModel> observable = Network.remote().deleteShareEquipment(token, id);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel baseRspModel) {
                        LogUtil.d(TAG, "share/equ_remove_share接口返回的数据：" + new Gson().toJson(baseRspModel));
                        // A successful removal calls deleteShareEquipmentSuccess; either way the
                        // code then goes on to show the server message.
                        if (baseRspModel.getReturnCode().equals("200")) {
                            view.deleteShareEquipmentSuccess();
                        }
                        // Runs for both success and failure, so the user always sees the server's
                        // message as a toast.
                        Application.showToast(baseRspModel.getMsg());
                        // This is the only place this request hides the loader, because onComplete
                        // below does nothing.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "share/equ_remove_share 接口异常返回的数据：" + new Gson().toJson(e));
                        // Only showError runs here, so a network failure does not reach the
                        // hideLoading call in onNext.
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
