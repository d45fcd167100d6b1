/*
 * Loads a group's devices, then saves edits to the group. Both calls send the
 * EquipmentsByGroupModel of a 200 reply to the view, and failures follow ResultObserver's rules.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 编辑分组：分组里的设备和未分组设备，改名并改成员（成员 id 以逗号连接）
 */
public class EditGroupPresenter extends BasePresenter<EditGroupContract.View> implements EditGroupContract.Presenter {
    private final EditGroupContract.View view = getView();

    public EditGroupPresenter(EditGroupContract.View view) {
        super(view);
    }

    @Override
    public void getEquipmentsByGroup(String token, String groupId) {
        // No loading indicator is shown for this load.
        Network.remote().getEquipmentsByGroup(token, groupId).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::getEquipmentsByGroupSuccess));
    }

    @Override
    public void editGroup(String token, String userId, String groupName, String groupId, String list) {
        view.showLoading();
        // list must already be the joined string; the presenter passes it through unchanged, e.g.
        // ids 3 and 7 as "3,7".
        Network.remote().editGroup(token, userId, groupName, groupId, list).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::editGroupSuccess));
    }
}
