/*
 * Defines the equipment view and presenter pair. It covers plant setup from a string map, data
 * changes, checkbox changes, fetching automatic parameters, telling the server about a device sync
 * with a random value, and deletion. Only the auto-parameter fetch and the sync notification have
 * failure callbacks. setCheckBox has no view callback at all. None of these requests takes a
 * token.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.AutoModel;
import tortelin.com.yanghuaji.model.EquipmentDataModel;
import tortelin.com.yanghuaji.model.PlantSettingModel;

import java.util.List;
import java.util.Map;

public interface MainRecylerContract {
    public interface View extends BaseContract.View<Presenter> {

        void setupPlantSuccess(PlantSettingModel plantSettingModel);

        void setDataSuccess(EquipmentDataModel equipmentDataModel);

        void getAutoParaSuccess(List<AutoModel.ParaBean> paras);

        void getAutoParaFailed();

        void notifyServerDeviceSynSuccess();

        void notifyServerDeviceSynFail();

        void deleteEquipmentSuccess();
    }

    public interface Presenter extends BaseContract.Presenter {
        void setupPlant(Map<String, String> plantSetup);

        void setData(String equipmentId, String userId, String data, String changeType, String changePart,
                     String changeValue);

        /**
         * Shares its equipment, user, data and change-type parameters with setData but adds isLeft
         * in place of the part and value arguments.
         */
        void setCheckBox(boolean isLeft, String equipmentId, String userId, String data, String changeType);

        void getAutoPara(String equipmentId, String homeClikType, String currentPageName);

        /**
         * The random value is sent alongside the equipment id, and the outcome reaches the view as
         * notifyServerDeviceSynSuccess or notifyServerDeviceSynFail.
         */
        void notifyServerDeviceSyn(String equipmentId, String random);

        void deleteEquipment(String equipmentId);
    }
}
