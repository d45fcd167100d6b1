package tortelin.com.yanghuaji.presenter.personalCenter;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.AddressModel;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.ImageModel;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 编辑资料
 */
public class EditPersonalDataPresenter extends BasePresenter<EditPersonalDataContract.View>
        implements EditPersonalDataContract.Presenter {
    private final EditPersonalDataContract.View view = getView();

    public EditPersonalDataPresenter(EditPersonalDataContract.View view) {
        super(view);
    }

    @Override
    public void getAddress() {
        Network.remote().getAddress().compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<List<AddressModel>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<List<AddressModel>> rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.getAddressSuccess(rsp.getData());
                        } else {
                            Application.showToast(rsp.getMsg());
                        }
                    }
                });
    }

    @Override
    public void uploadPortrait(Map<String, RequestBody> params) {
        view.showLoading();
        Network.remote().addPhotos(params).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<ImageModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<ImageModel> rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.uploadPortraitSuccess(rsp.getData().getAvatar().get(0));
                        } else {
                            Application.showToast(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        super.onError(e);
                    }
                });
    }

    @Override
    public void modifyPersonalData(Map<String, String> params) {
        view.showLoading();
        Network.remote().modifyPersonalData(params).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<User>>(view) {
                    @Override
                    public void onNext(BaseRspModel<User> rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.modifyPersonalDataSuccess(rsp.getData());
                        } else {
                            Application.showToast(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        super.onError(e);
                    }
                });
    }
}
