/*
 * Defines the view and presenter pair for sending a plant's temperature, light and humidity
 * settings for a device; the view is called back with the returned equipment data or an
 * update-status confirmation.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.EquipmentDataModel;

//种植数据获取以及设置
public interface PlantingDataContract {

    interface View extends BaseContract.View<Presenter>{

        void setDataSuccess(EquipmentDataModel data);

        void setUpdateStatusSuccess();
    }

    interface Presenter extends BaseContract.Presenter{
//        参数设置
        void setData(String token,String equId,String temperature,String light,String humidity,String plantId);

        /**
         * Takes only temperature and light values, unlike setData, and has no token or device id,
         * so it cannot name a device on its own.
         */
        void  setUpdateStatus(String temperatureN, String lightN);
    }
}
