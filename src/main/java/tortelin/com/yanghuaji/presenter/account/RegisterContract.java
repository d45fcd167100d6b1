/*
 * Contract for registration: the presenter fetches an SMS code and registers with the mobile, the
 * code and the password typed twice, and the view receives the code or success.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

public interface RegisterContract {
    interface View extends BaseContract.View<Presenter> {
        void registerSuccess();

        void getVerifiCationcodeSuccess(String code);
    }

    interface Presenter extends BaseContract.Presenter {
        void getSmsCode(String phone);

        void register(String mobile, String verificationCode, String password, String passwordAgain);
    }
}
