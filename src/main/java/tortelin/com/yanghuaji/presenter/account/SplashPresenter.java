/*
 * Fetches the splash images from the remote API and hands the list to the view. loadImage runs the
 * request on an IO thread and delivers the response on the Android main thread. There a return
 * code of "200" passes the data's list to loadImageSuccess, any other code shows the server
 * message as a toast, and an error from the request is logged as JSON and shows the net_error
 * string.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.SplashModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    /**
     * Assigned once from getView(), after the super constructor has returned; the callbacks below
     * read this field rather than calling getView() again.
     */
    public SplashContract.View view = getView();
private static final String TAG="SplashPresenter";
    public SplashPresenter(SplashContract.View view) {
        super(view);
    }

    @Override
    public void loadImage() {
       Observable<BaseRspModel<SplashModel>> observable= Network.remote().loadImage();
       observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel<SplashModel>>() {
           @Override
           public void onSubscribe(Disposable d) {

           }

           @Override
           public void onNext(BaseRspModel<SplashModel> splashModelBaseRspModel) {
               LogUtil.d(TAG,"common/guide_page获取首页图片的返回结果："+new Gson().toJson(splashModelBaseRspModel));
               if (splashModelBaseRspModel.getReturnCode().equals("200")){
                   view.loadImageSuccess(splashModelBaseRspModel.getData().getList());
               }else {
                   Application.showToast(splashModelBaseRspModel.getMsg());
               }
           }

           @Override
           public void onError(Throwable e) {
               LogUtil.d(TAG,"common/guide_page onError:"+new Gson().toJson(e));
               view.showError(R.string.net_error);
           }

           @Override
           public void onComplete() {

           }
       });
    }
}
