/*
 * Declares a presenter action that handles one invite by token, id and type, and the view callback
 * fired when it succeeds.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

public interface HandleShareItemContract {

    interface Presenter extends BaseContract.Presenter {

        void handleInvite(String token,String id,String type);

    }

    interface View extends BaseContract.View<Presenter> {

        void handleInviteSuccess();

    }

}
