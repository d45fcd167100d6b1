/*
 * Defines the view and presenter pair for a device's second-level settings screen. The presenter
 * sets the moisture mode for a plant, clears a device's data and fetches device information. Each
 * request has a matching view callback for success.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.CheckboxStatusModel;
import tortelin.com.yanghuaji.model.EquipmentInfoModel;

public interface SecondSettingContract {

    interface View extends BaseContract.View<Presenter> {

        void setCheckBoxSuccess(CheckboxStatusModel data);

        void clearDataSuccess();

        void equipmentInfoSuccess(EquipmentInfoModel model);
    }

    interface Presenter extends BaseContract.Presenter {

        /**
         * Identifies the device by equId and the plant by plantId; moistureMode is passed as a
         * string, so no value range is checked at this level.
         */
        void setCheckBox(String token, String equId, String moistureMode, String plantId);

        void clearData(String token, String equId);

        void equipmentInfo(String token, String equId);
    }
}
