/*
 * Defines the view and presenter pair for a shared device's permissions: changing them from a
 * parameter map, querying them for one share, and cancelling the share, each with a success
 * callback.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.ShareUserModel;

import java.util.Map;

public interface SetShareEquipPermContract {

    interface View extends BaseContract.View<Presenter> {

        void setShareDevPerSuccesss();

        void querrDevPerSuccess(ShareUserModel data);

        void cancelShareSuccess();
    }

    interface Presenter extends BaseContract.Presenter {

        /**
         * The permission fields travel as a free-form string map, so the keys expected by the
         * remote API are decided by the caller.
         */
        void setShareDevPer(Map<String, String> params);

        void querryDevPer(String token, String id);

        void cancelShare(String token, String id);
    }
}
