/*
 * Uploads photos and publishes a trend post through the remote API. Both methods run the call on
 * an IO thread, deliver on the main thread and branch on the return code: "200" goes to the view's
 * success callback, "9997" to onConnectionConflict, and other codes to a toast of the server
 * message. Any request error is shown as net_error.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ImageUploadRspModel;
import tortelin.com.yanghuaji.net.Network;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.RequestBody;

public class PublishTrendsActPresenter extends BasePresenter<PublishTrendsActContract.View> implements PublishTrendsActContract.Presenter {
    /**
     * Set from getView() once, right after super(view), and read by both observers.
     */
    private PublishTrendsActContract.View view = getView();

    public PublishTrendsActPresenter(PublishTrendsActContract.View view) {
        super(view);
    }

    @Override
    public void addPhotos(Map<String, RequestBody> map) {
        // Unlike publishTrends, no showLoading runs before the upload, yet hideLoading is called
        // in onNext and again in onComplete.
        Observable<BaseRspModel<ImageUploadRspModel>> observable = Network.remote().uploadImg(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel<ImageUploadRspModel>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel<ImageUploadRspModel> imageModelBaseRspModel) {
                if (imageModelBaseRspModel.getReturnCode().equals("200")) {
                    ImageUploadRspModel model = imageModelBaseRspModel.getData();
                    view.addPhotosSuccess(model);
                } else if (imageModelBaseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                } else {
                    Application.showToast(imageModelBaseRspModel.getMsg());
                }
                // Example: a response with code "500" toasts its message and reaches this
                // hideLoading, and then onComplete calls hideLoading a second time.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // onComplete is not called after an error, so this is the only view call on that
                // path.
                view.showError(R.string.net_error);

            }

            @Override
            public void onComplete() {
                view.hideLoading();
            }
        });

    }

    /**
     * 发布动态接口
     *
     * @param map
     */
    @Override
    public void publishTrends(Map<String, Object> map) {
        // Loading is hidden in onNext, or by showError on a network error.
        view.showLoading();
        Network.remote().publishTrends(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel baseRspModel) {
                if (baseRspModel.getReturnCode().equals("200")) {
                    view.publishTrendsSuccess();
                }else if (baseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                } else {
                    Application.showToast(baseRspModel.getMsg());
                }
                // Reached after any return code, so the indicator shown before the request is
                // cleared whenever a response arrives.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showError(R.string.net_error);
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
