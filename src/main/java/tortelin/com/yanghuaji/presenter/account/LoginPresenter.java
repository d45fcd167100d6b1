/*
 * Runs three login flows through one helper: each public method builds its Observable, and login()
 * subscribes, saves the returned User and calls the success method that fits the flow. WeChat
 * logins have a third outcome, an unbound account, which goes to its own view method. Every other
 * reply shows the server's Msg.
 */
package tortelin.com.yanghuaji.presenter.account;

import io.reactivex.Observable;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 登录：短信验证码、密码、微信。成功后保存账号再通知界面
 */
public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {
    /** 微信登录时账号还没有绑定手机号 */
    public static final String CODE_NO_BIND = "1001";
    /**
     * Read once, after BasePresenter's constructor has run.
     */
    private final LoginContract.View view = getView();

    public LoginPresenter(LoginContract.View view) {
        super(view);
    }

    @Override
    public void getSmsCode(String phone) {
        // The success callback is empty: a 200 reply does nothing more, and any other code toasts
        // Msg through ResultObserver.
        Network.remote().getSmsCode(phone).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, code -> { }));
    }

    @Override
    public void smsCodeLogin(String mobile, String smsCode) {
        login(Network.remote().smsCodeLogin(mobile, smsCode), false);
    }

    @Override
    public void passwordLogin(String mobile, String password) {
        login(Network.remote().passwordLogin(mobile, password), false);
    }

    @Override
    public void weChatLogin(String openId, String unionId, String nickname) {
        login(Network.remote().weChatLogin(openId, unionId, nickname), true);
    }

    /**
     * weChat chooses the success callback and is the only way into the unbound-account branch.
     * Network errors go to ObserverImpl's onError, which is not overridden here.
     */
    private void login(Observable<BaseRspModel<User>> observable, final boolean weChat) {
        view.showLoading();
        observable.compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<User>>(view) {
                    @Override
                    public void onNext(BaseRspModel<User> rsp) {
                        super.onNext(rsp);
                        // Checked first, so a success never reaches the code comparison below.
                        if (isSuccess(rsp)) {
                            Account.login(rsp.getData());
                            if (weChat) {
                                view.weChatLoginSuccess();
                            } else {
                                view.loginSuccess();
                            }
                        } else if (weChat && CODE_NO_BIND.equals(rsp.getReturnCode())) {
                            view.weChatLoginNoBind();
                        } else {
                            // Reached by every other code, including "1001" on an SMS or password
                            // login; for example, a password login answered with "1001" just shows
                            // Msg.
                            Application.showToast(rsp.getMsg());
                        }
                    }
                });
    }
}
