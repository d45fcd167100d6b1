/*
 * Fetches the profile summary and the notice status for the personal center, neither of them
 * behind a loading indicator. getMyData passes its data to the view through a ResultObserver.
 * getNoticeStatus subclasses ObserverImpl and reports only responses that pass isSuccess.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.NoticeStatusRspModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 个人中心：我的数据（关注、粉丝、动态、种植天数）和系统通知状态
 */
public class PersonalCenterPresenter extends BasePresenter<PersonalCenterContract.View>
        implements PersonalCenterContract.Presenter {
    private final PersonalCenterContract.View view = getView();

    public PersonalCenterPresenter(PersonalCenterContract.View view) {
        super(view);
    }

    @Override
    public void getMyData(String token) {
        Network.remote().getMyData(token).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::getMyDataSuccess));
    }

    @Override
    public void getNoticeStatus(String token) {
        Network.remote().getNoticeStatus(token).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<NoticeStatusRspModel>>(view) {
                    @Override
                    public void onNext(BaseRspModel<NoticeStatusRspModel> rsp) {
                        // The base onNext runs before the success check. When isSuccess fails,
                        // this override calls no view method, and the response is left to whatever
                        // the base class does with it.
                        super.onNext(rsp);
                        if (isSuccess(rsp)) {
                            view.getNoticeStatusSuccess(rsp.getData());
                        }
                    }
                });
    }
}
