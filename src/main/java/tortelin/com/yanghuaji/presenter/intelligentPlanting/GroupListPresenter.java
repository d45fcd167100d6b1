/*
 * Sends a request to create a group with the given name. It shows the loading indicator first and
 * passes the response data to addGroupSuccess through a ResultObserver bound to the view.
 */
package tortelin.com.yanghuaji.presenter.intelligentPlanting;

import tortelin.com.yanghuaji.base.presenter.BasePresenter;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ResultObserver;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 新建分组
 */
public class GroupListPresenter extends BasePresenter<GroupListContract.View> implements GroupListContract.Presenter {
    private final GroupListContract.View view = getView();

    public GroupListPresenter(GroupListContract.View view) {
        super(view);
    }

    @Override
    public void addGroup(String token, String groupName) {
        view.showLoading();
        Network.remote().addGroup(token, groupName).compose(RxSchedulers.io_main())
                .subscribe(new ResultObserver<>(view, view::addGroupSuccess));
    }
}
