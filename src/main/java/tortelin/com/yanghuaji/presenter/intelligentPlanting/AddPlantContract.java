/*
 * Defines the plant-search pair. One search is by keyword, scoped to an equipment id and a device
 * number. The other is a token-only search for common plants. Each search returns its PlantCard
 * list through its own view callback.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.PlantRspModel;

import java.util.List;

public interface AddPlantContract {
    public interface View extends BaseContract.View<Presenter>{
        void searchSuccess(List<PlantRspModel.PlantCard> plants);

        void searchCommonPlantSuccess(List<PlantRspModel.PlantCard> plants);
    }

    public interface Presenter extends BaseContract.Presenter{
        void search(String token, String keyword, String equipmentId, String deviceNo);

        void searchCommonPlant(String token);
    }
}
