/*
 * Fetches one page of a shared device's operation log and hands its entries to the view. The
 * request runs on an IO thread, and the reply is handled on the main thread. A "200" return code
 * passes the unwrapped list to querryOptLogSuccess, and any other code shows the server message.
 * On success the loader is hidden by onComplete, and on failure it is hidden in onNext.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ShareOpLogModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ShareOptLogPresenter extends BasePresenter<ShareOptLogContact.View> implements ShareOptLogContact.Presenter {

    private final static String TAG = "ShareOptLogPresenter";
    private ShareOptLogContact.View view = getView();

    public ShareOptLogPresenter(ShareOptLogContact.View view) {
        super(view);
    }

    @Override
    public void querryOptLog(String token, String page, String interval,String equId, String sharePhone) {
        // Logs every filter but not the token.
        LogUtil.d(TAG, "share_operate  调用查看操作日志接口的入参：" + "=page="+page+"=interval="+interval+"=equid="+equId+"=sharePhone="+sharePhone);
        view.showLoading();
        // Parameters go to the API in a different order from the method signature, page and
        // interval coming first; interval serves as the page size.
        Observable<BaseRspModel<ShareOpLogModel> > observable = Network.remote().querryOptLog(token, page,interval,equId,sharePhone);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseRspModel<ShareOpLogModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseRspModel<ShareOpLogModel> baseRspModel) {
                        LogUtil.d(TAG, "share_operate  查看操作日志返回的数据；" + new Gson().toJson(baseRspModel));
                        if (baseRspModel.getReturnCode().equals("200")) {
                            // On success the loader is left for onComplete to hide.
                            view.querryOptLogSuccess(baseRspModel.getData().getList());
                        } else {
                            Application.showToast(baseRspModel.getMsg());
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d(TAG, "share_operate  调用查看操作日志接口错误：" + new Gson().toJson(e));
                        // Only the net_error message is shown; this callback does not call
                        // hideLoading.
                        view.showError(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }
}
