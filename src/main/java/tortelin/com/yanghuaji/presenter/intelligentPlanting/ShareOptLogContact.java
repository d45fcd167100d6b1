/*
 * Defines the view and presenter pair for paging through a shared device's operation log, filtered
 * by device id and the sharing user's phone.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.ShareOpLogModel;

import java.util.List;

public interface ShareOptLogContact {

    interface View extends BaseContract.View<Presenter> {

        /**
         * Gets only the list of entries, already unwrapped from ShareOpLogModel.
         */
        void querryOptLogSuccess(List<ShareOpLogModel.ListBean> data);
    }

    interface Presenter extends BaseContract.Presenter {

        void querryOptLog(String token, String page,String interval,String equId,String sharePhone);
    }
}
