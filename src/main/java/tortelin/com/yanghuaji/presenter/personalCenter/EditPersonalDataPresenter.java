/*
 * Forwards the profile editing requests to the remote service and returns each result to the view
 * through a ResultObserver. The address list is fetched without showing the loading indicator,
 * while the upload and the save both show it first.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import java.util.Map;

import okhttp3.RequestBody;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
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
                .subscribe(new ResultObserver<>(view, view::getAddressSuccess));
    }

    @Override
    public void uploadPortrait(Map<String, RequestBody> params) {
        view.showLoading();
        // The portrait goes through the same addPhotos endpoint that the feedback screen uses.
        // Only the first avatar in the returned list reaches the view, so the response must
        // contain at least one.
        Network.remote().addPhotos(params).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, data -> view.uploadPortraitSuccess(data.getAvatar().get(0))));
    }

    @Override
    public void modifyPersonalData(Map<String, String> params) {
        view.showLoading();
        Network.remote().modifyPersonalData(params).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::modifyPersonalDataSuccess));
    }
}
