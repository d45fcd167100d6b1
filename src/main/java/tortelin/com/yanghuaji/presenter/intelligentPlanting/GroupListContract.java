/*
 * Defines group creation: the presenter adds a group by name under the token, and the view
 * receives the new group as a GroupRspModel.ListBean.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BaseContract;
import tortelin.com.yanghuaji.model.GroupRspModel;

public interface GroupListContract {
    public interface View extends BaseContract.View<Presenter>{
        public void addGroupSuccess(GroupRspModel.ListBean group);
    }

    public interface Presenter extends BaseContract.Presenter{
        void addGroup(String token, String groupName);
    }
}
