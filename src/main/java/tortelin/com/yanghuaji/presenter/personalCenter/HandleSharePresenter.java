/*
 * Loads one page of share-list entries and passes them to the view. querryShareList shows loading,
 * runs the remote request on an IO thread and handles the result on the Android main thread. A
 * return code of "200" hands the list inside the response data to the view, while any other code
 * shows the server message as a toast. Loading is hidden on every outcome: in onNext, in onError,
 * and again in onComplete.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ShareModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HandleSharePresenter extends BasePresenter<HandleShareContract.View> implements HandleShareContract.Presenter {
    private static final String TAG = "HandleSharePresenter";
    /**
     * Assigned during field initialization after super(view) completes, so it holds what getView()
     * returns at that point.
     */
    HandleShareContract.View view = getView();
    public HandleSharePresenter(HandleShareContract.View view) {
        super(view);
    }

    @Override
    public void querryShareList(String token, String page, String interval) {
        LogUtil.d(TAG, "调用好友邀请列表invite_list 接口的入参："+page+"--->"+interval);
        view.showLoading();
        Observable<BaseRspModel<ShareModel>> observable = Network.remote().querryShareList(token,page,interval);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel<ShareModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel<ShareModel> baseRspModel) {
                        LogUtil.d(TAG, "invite_share分享设备返回的数据；"+new Gson().toJson(baseRspModel));
                        // Hiding before the code check means both success and a server-side
                        // failure clear the indicator; the later call in onComplete repeats it.
                        view.hideLoading();
                        if (baseRspModel.getReturnCode().equals("200")){
                            view.querryShareListSuccess(baseRspModel.getData().getList());
                        }else {
                            Application.showToast(baseRspModel.getMsg());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed stream never reaches onComplete, so loading must be cleared
                        // here before the net_error message is shown.
                        view.hideLoading();
                        LogUtil.d(TAG, "调用invite_list 的接口错误："+new Gson().toJson(e));
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });

    }
}
