/*
 * Contract for the flower house home screen: the presenter loads the page data and a trends list
 * queried with a caller-built parameter map, and the view gets each result model.
 */
package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.FlowerHouseDataModel;
import tortelin.com.yanghuaji.model.TrendsModel;

import java.util.Map;

public interface FlowerHouseFragmentContract {
    interface Presenter extends BaseContract.Presenter {
        void getFlowerHouseData();
        void getTrandsList(Map<String,Object> map);
    }

    interface View extends BaseContract.View<Presenter> {
        void getFlowerHouseDataSuccess(FlowerHouseDataModel model);
        void getTrandsListSuccess(TrendsModel model);
    }
}
