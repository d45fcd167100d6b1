/*
 * Fetches the photo of the device that just connected and passes the parsed Data to the view. A
 * non-200 reply toasts Msg and a network error shows the net-error message, both through
 * ResultObserver.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 连接成功页：取设备图片
 */
public class ConnectSuccessPresenter extends BasePresenter<ConnectSuccessContract.View> implements ConnectSuccessContract.Presenter {
    private final ConnectSuccessContract.View view = getView();

    public ConnectSuccessPresenter(ConnectSuccessContract.View view) {
        super(view);
    }

    @Override
    public void getEquipmentPhoto(String token, String equId) {
        // No loading indicator is shown for this lookup.
        Network.remote().getEquipmentPhoto(token, equId).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::getEquipmentPhotoSuccess));
    }
}
