/*
 * Sends the password change request behind a loading indicator and tells the view when it
 * succeeds. No local comparison of the new and confirmed passwords is made before sending. The
 * three values go out as given, and the response data is not forwarded; only the success callback
 * is called.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 修改密码：原密码、新密码和确认密码一起交给服务器校验
 */
public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordContract.View>
        implements ModifyPasswordContract.Presenter {
    private final ModifyPasswordContract.View view = getView();

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        super(view);
    }

    @Override
    public void modifyPassword(String token, String oldPassword, String newPassword, String confirmPassword) {
        view.showLoading();
        Network.remote().modifyPassword(token, oldPassword, newPassword, confirmPassword)
                .compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, data -> view.modifySuccess()));
    }
}
