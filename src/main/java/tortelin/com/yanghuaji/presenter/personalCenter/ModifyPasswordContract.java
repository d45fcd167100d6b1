/*
 * Declares the presenter call that changes a password from a token plus old, new and confirmation
 * values, and the view's success callback.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

public interface ModifyPasswordContract {

    interface Presenter extends BaseContract.Presenter {

        void modifyPassword(String token, String oldPassword, String newPassword, String confirmPassword);

    }

    interface View extends BaseContract.View<Presenter> {

        void modifySuccess();
    }

}
