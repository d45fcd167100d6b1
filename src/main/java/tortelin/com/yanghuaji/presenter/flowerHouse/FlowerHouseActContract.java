package tortelin.com.yanghuaji.presenter.flowerHouse;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

/**
 * Contract for reporting that a post was shared.
 */
public interface FlowerHouseActContract {
    interface View extends BaseContract.View<Presenter>{

    }
    interface Presenter extends BaseContract.Presenter{
        void addShareTimes(String id, String type);
    }
}
