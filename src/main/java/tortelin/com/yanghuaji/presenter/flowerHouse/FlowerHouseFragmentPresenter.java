/*
 * Loads the flower house home data and its trends list from the remote API. Each method runs its
 * call on an IO thread, observes on the main thread, logs the response as JSON and branches on the
 * return code: "200" hands the data to the view, "9997" calls onConnectionConflict, and any other
 * code toasts the server message. Both then hide loading in onNext. The two calls share only the
 * view field and can be made in either order.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.FlowerHouseDataModel;
import tortelin.com.yanghuaji.model.TrendsModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.LogUtil;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class FlowerHouseFragmentPresenter extends BasePresenter<FlowerHouseFragmentContract.View> implements FlowerHouseFragmentContract.Presenter {
    private static final String TAG="FlowerHouseFragmentPresenter";
    /**
     * Captured once from getView() after super(view) completes; both observers read this field.
     */
    private FlowerHouseFragmentContract.View view = getView();
    public FlowerHouseFragmentPresenter(FlowerHouseFragmentContract.View view) {
        super(view);
    }
    
    @Override
    public void getFlowerHouseData() {
        // No showLoading runs before this request, unlike getTrandsList, so the hideLoading in
        // onNext only closes an indicator the caller opened.
        Network.remote().getFlowerHouseData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel<FlowerHouseDataModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel<FlowerHouseDataModel> flowerHouseDataModelBaseRspModel) {
                LogUtil.d(TAG,"花舍首页接口communityCommon/index_get:"+new Gson().toJson(flowerHouseDataModelBaseRspModel));
                if (flowerHouseDataModelBaseRspModel.getReturnCode().equals("200")) {
                    view.getFlowerHouseDataSuccess(flowerHouseDataModelBaseRspModel.getData());
                } else if (flowerHouseDataModelBaseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                } else {
                    Application.showToast(flowerHouseDataModelBaseRspModel.getMsg());
                }
                // Runs after every branch, so the indicator clears even when the code is not
                // "200".
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG,"花舍首页接口communityCommon/index_get(onError):"+new Gson().toJson(e));
                // On this path the view is not called at all; only a log line and a toast result.
                Application.showToast("网络错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 花舍首页动态列表接口
     * @param map
     */
    @Override
    public void getTrandsList(Map<String, Object> map) {
        // Loading is shown here and hidden in onNext, or by showError on a network error.
        view.showLoading();
        // The caller's map is passed straight to getTrendsList as the request parameters.
        Network.remote().getTrendsList(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel<TrendsModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel<TrendsModel> trendsModelBaseRspModel) {
                LogUtil.d(TAG,"动态列表lists_post："+new Gson().toJson(trendsModelBaseRspModel));
                // Example: a response with code "9997" skips getTrandsListSuccess, calls
                // onConnectionConflict, and still reaches hideLoading below.
                if (trendsModelBaseRspModel.getReturnCode().equals("200")){
                    view.getTrandsListSuccess(trendsModelBaseRspModel.getData());
                }else if (trendsModelBaseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                } else {
                    Application.showToast(trendsModelBaseRspModel.getMsg());
                }
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.d(TAG,"动态列表lists_post (onError)："+new Gson().toJson(e));
                view.showError(R.string.net_error);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
