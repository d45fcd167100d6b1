/*
 * Drives registration. One call requests an SMS code and hands its Data to the view. The other
 * posts the phone, the code and both passwords, and calls registerSuccess on a 200 reply.
 */
package tortelin.com.yanghuaji.presenter.account;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 注册：获取短信验证码，再用验证码和两次密码注册
 */
public class RegisterPresenter extends BasePresenter<RegisterContract.View> implements RegisterContract.Presenter {
    /**
     * Read once, after BasePresenter's constructor.
     */
    private final RegisterContract.View view = getView();

    public RegisterPresenter(RegisterContract.View view) {
        super(view);
    }

    @Override
    public void getSmsCode(String phone) {
        Network.remote().getSmsCode(phone).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::getVerifiCationcodeSuccess));
    }

    @Override
    public void register(String mobile, String verificationCode, String password, String passwordAgain) {
        view.showLoading();
        // Data is ignored: only the 200 code matters, and other codes toast Msg through
        // ResultObserver.
        Network.remote().register(mobile, verificationCode, password, passwordAgain).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, data -> view.registerSuccess()));
    }
}
