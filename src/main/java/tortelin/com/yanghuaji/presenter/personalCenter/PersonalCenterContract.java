/*
 * Pairs two token-based presenter requests, one for the user's own data and one for notice status,
 * with view callbacks that each receive the matching response model.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.MyDataModel;
import tortelin.com.yanghuaji.model.NoticeStatusRspModel;

public interface PersonalCenterContract {

    interface Presenter extends BaseContract.Presenter {
        void getMyData(String token);

        void getNoticeStatus(String token);
    }

    interface View extends BaseContract.View<Presenter> {
        void getMyDataSuccess(MyDataModel myData);

        void getNoticeStatusSuccess(NoticeStatusRspModel noticeStatusRsp);
    }

}
