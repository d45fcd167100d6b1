/*
 * Contract for the login screen with SMS-code, password and WeChat login; the view has separate
 * callbacks for a WeChat login that succeeds and one reported as unbound.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

public interface LoginContract {
    interface View extends BaseContract.View<Presenter>{
        void loginSuccess();
        void weChatLoginSuccess();
        void weChatLoginNoBind();
    }
    interface Presenter extends BaseContract.Presenter{
        void getSmsCode(String phone);
        void smsCodeLogin(String mobile, String smsCode);
        void passwordLogin(String mobile,String password);
        void weChatLogin(String openId,String unionId,String nickname);
    }
}
