/*
 * Declares the single request for the system notification list and the view callback that receives
 * it; no failure callback is declared.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import java.util.List;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.SystemNotificationModel;

/**
 * 系统通知：取回列表即为已读
 */
public interface SystemNotificationContract {

    interface Presenter extends BaseContract.Presenter {
        void getNotifications(String token);
    }

    interface View extends BaseContract.View<Presenter> {
        void getNotificationsSuccess(List<SystemNotificationModel> notifications);
    }
}
