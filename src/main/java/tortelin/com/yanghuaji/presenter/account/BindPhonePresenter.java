/*
 * Drives the phone-binding step after a WeChat login. One call asks for an SMS code. The other
 * sends that code with the WeChat data and, on a 200 reply, saves the returned User before telling
 * the view.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 微信账号绑定手机号：获取验证码，绑定成功后即登录
 */
public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {
    /**
     * Read once, right after BasePresenter's constructor returns, because field initializers run
     * after super(view).
     */
    private final BindPhoneContract.View view = getView();

    public BindPhonePresenter(BindPhoneContract.View view) {
        super(view);
    }

    @Override
    public void getSmsCode(String mobile) {
        // No loading indicator is shown here; the view receives the server's Data string.
        Network.remote().getSmsCode(mobile).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::getSmsCodeSuccess));
    }

    @Override
    public void bindPhone(String mobile, String smsCode, String nickname, String openid, String headimgurl) {
        view.showLoading();
        Network.remote().bindPhone(mobile, smsCode, nickname, openid, headimgurl).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, data -> {
                    // Saving comes before bindPhoneSuccess, so the account is stored by the time
                    // the view reacts.
                    Account.login(data);
                    view.bindPhoneSuccess();
                }));
    }
}
