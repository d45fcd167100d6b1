/*
 * Pairs the view and presenter for binding a mobile number: the presenter requests an SMS code and
 * submits the bind with the WeChat profile fields, and the view receives the code or a success
 * signal.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

public interface BindPhoneContract {
    interface View extends BaseContract.View<Presenter>{
        void getSmsCodeSuccess(String smsCode);
        void bindPhoneSuccess();
    }
    interface Presenter extends BaseContract.Presenter{
        void getSmsCode(String mobile);
        void bindPhone(String mobile, String smsCode, String nickname, String openid, String headimgurl);
    }
}
