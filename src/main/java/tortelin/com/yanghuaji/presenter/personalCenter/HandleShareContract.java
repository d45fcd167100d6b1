/*
 * Declares the presenter call that fetches one page of share-list entries by token, page and
 * interval, all passed as strings, and the view callback that receives those entries.
 */
package tortelin.com.yanghuaji.presenter.personalCenter;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.ShareModel;

import java.util.List;

public interface HandleShareContract {

    interface Presenter extends BaseContract.Presenter {
        void querryShareList(String token, String page, String interval);
    }

    interface View extends BaseContract.View<Presenter> {
        void querryShareListSuccess(List<ShareModel.ListBean> shareListBeanList);
    }

}
