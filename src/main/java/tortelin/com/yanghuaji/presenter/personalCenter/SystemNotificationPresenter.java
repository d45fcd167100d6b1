/*
 * Loads the system notification list behind a loading indicator. It subclasses ObserverImpl so
 * that a response failing isSuccess is shown as a toast with the server's message. A transport
 * error is shown through the view's error display with a network error string.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import java.util.List;

import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.SystemNotificationModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 系统通知列表
 */
public class SystemNotificationPresenter extends BasePresenter<SystemNotificationContract.View>
        implements SystemNotificationContract.Presenter {
    private final SystemNotificationContract.View view = getView();

    public SystemNotificationPresenter(SystemNotificationContract.View view) {
        super(view);
    }

    @Override
    public void getNotifications(String token) {
        view.showLoading();
        Network.remote().getNotifications(token).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<List<SystemNotificationModel>>>(view) {
                    @Override
                    public void onNext(BaseRspModel<List<SystemNotificationModel>> rsp) {
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.getNotificationsSuccess(rsp.getData());
                        } else {
                            // The message text comes from the response itself and is shown as it
                            // is.
                            Application.showToast(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This replaces the base onError without calling it. The view receives the
                        // string resource id, not the exception.
                        view.showError(tortelin.com.yanghuaji.R.string.net_error);
                    }
                });
    }
}
