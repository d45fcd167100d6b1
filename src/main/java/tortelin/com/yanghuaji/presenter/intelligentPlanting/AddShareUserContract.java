/*
 * Defines the device-sharing pair: a lookup of a user by phone number and a request to share an
 * equipment with a phone number. Each is answered by its own view success callback, carrying a
 * ShareUserPhoneModel or an AddShareModel.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.AddShareModel;
import tortelin.com.yanghuaji.model.ShareUserPhoneModel;

public interface AddShareUserContract {

    public interface View extends BaseContract.View<Presenter> {
        void searchUserInfoSuccess(ShareUserPhoneModel userPhoneModel);

        void shareDeviceSuccess(AddShareModel addShare);
    }

    public interface Presenter extends BaseContract.Presenter {

        void searchUserInfo(String token, String phone);

        void shareDevice(String token, String phone, String equipmentId);
    }
}
