/*
 * Declares an empty view and presenter pair that adds nothing to the base contract interfaces, so
 * implementers carry only the base behaviour.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;

public interface DevicePerSetAndOptContract {

    public interface View extends BaseContract.View<Presenter>{

    }

    public interface Presenter extends BaseContract.Presenter{

    }
}
