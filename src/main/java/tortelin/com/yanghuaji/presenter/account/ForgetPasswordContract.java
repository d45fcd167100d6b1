/*
 * Contract for resetting a password by SMS: the presenter fetches a code and submits the new
 * password twice with it, and the view has only a success callback.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

public interface ForgetPasswordContract {
    interface Presenter extends BaseContract.Presenter{
        void getSmsCode(String mobile);
        void modifyPassword(String mobile,String password, String confirmPassword, String smsCode);
    }
    interface View extends BaseContract.View<Presenter> {
        void modifyPasswordSuccess();
    }
}
