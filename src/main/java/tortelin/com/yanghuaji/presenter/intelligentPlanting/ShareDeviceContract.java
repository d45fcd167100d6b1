/*
 * Defines the view and presenter pair for device sharing lists: the paged list of users a device
 * is shared with, the paged list of devices shared with the user, and removing a share.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.ShareListModel;
import tortelin.com.yanghuaji.model.SharedModel;

import java.util.List;

public interface ShareDeviceContract {

    interface View extends BaseContract.View<Presenter> {
        /**
         * Receives only the inner list, already unwrapped from ShareListModel by the presenter.
         */
        void getShareListSuccess(List<ShareListModel.ShareList> data);

        void deleteShareEquipmentSuccess();

        void getSharedListSuccess(SharedModel data);
    }

    interface Presenter extends BaseContract.Presenter {
        void getShareList(String token,String equId,String page, String limit);

        void deleteShareEquipment(String token,String id);

        /**
         * Uses interval as the page size here, while getShareList calls it limit.
         */
        void getSharedList(String token,String equipId,String page, String interval);
    }
}
