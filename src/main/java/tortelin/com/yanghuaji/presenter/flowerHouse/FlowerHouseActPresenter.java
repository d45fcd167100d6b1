/*
 * Reports a share of a post to the server without giving the view a result callback. addShareTimes
 * subscribes on an IO thread and observes on the main thread. Code "200" only hides the loading
 * indicator, "9997" calls onConnectionConflict, other codes are ignored, and an error shows a
 * toast.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.net.Network;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FlowerHouseActPresenter extends BasePresenter<FlowerHouseActContract.View> implements FlowerHouseActContract.Presenter {
    /**
     * Captured from getView() when the instance is built, right after super(view); the observer
     * reads this field.
     */
    private FlowerHouseActContract.View view=getView();
    public FlowerHouseActPresenter(FlowerHouseActContract.View view) {
        super(view);
    }

    /**
     * 帖子分享时的接口
     * @param id
     * @param type
     */
    @Override
    public void addShareTimes(String id, String type) {
        Network.remote().addShareTimes(id,type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseRspModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseRspModel baseRspModel) {
                // This class never calls showLoading, so this hideLoading clears whatever
                // indicator the caller opened; other codes leave it as it is.
                if (baseRspModel.getReturnCode().equals("200")){
                    view.hideLoading();
                }else if (baseRspModel.getReturnCode().equals("9997")) {
                    view.onConnectionConflict();
                }
            }

            @Override
            public void onError(Throwable e) {
                Application.showToast("服务器异常");
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
