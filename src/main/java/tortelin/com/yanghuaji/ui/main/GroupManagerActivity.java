/*
 * Lists the user's groups and creates new ones. loadGroups fetches the list directly through
 * Network instead of the presenter and keeps it in mGroups, from which the adapter is refreshed.
 * Adding a group goes through the presenter and appends the result locally. Tapping a group opens
 * EditGroupActivity. Any MAIN_ACTIVITY_REFRESH message, including the one this screen posts after
 * adding, reloads the list from the server. The EventBus registration made in initWidget lasts
 * until onDestroy.
 */
package tortelin.com.yanghuaji.ui.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.GroupRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.ObserverImpl;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.GroupListContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.GroupListPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 分组管理：用户的分组，新建分组；点分组进入编辑（改名、改设备）
 */
public class GroupManagerActivity extends PresenterActivity<GroupListContract.Presenter>
        implements GroupListContract.View {
    EditText mGroupName;
    RecyclerView mRecycler;
    /**
     * Local copy of the groups shown. Both loadGroups and addGroupSuccess change it and then pass
     * it to replace.
     */
    private final List<GroupRspModel.ListBean> mGroups = new ArrayList<>();
    private final RecyclerAdapter<GroupRspModel.ListBean> mAdapter = new RecyclerAdapter<GroupRspModel.ListBean>() {
        @Override
        protected int getItemViewType(int position, GroupRspModel.ListBean group) {
            return R.layout.item_group;
        }

        @Override
        protected ViewHolder<GroupRspModel.ListBean> onCreateViewHolder(View root, int viewType) {
            return new ViewHolder<GroupRspModel.ListBean>(root) {
                @Override
                protected void onBind(GroupRspModel.ListBean group) {
                    ((TextView) itemView.findViewById(R.id.tv_group_name)).setText(group.getGroupName());
                }
            };
        }
    };

    public static void show(Context context) {
        context.startActivity(new Intent(context, GroupManagerActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_group_manager;
    }

    @Override
    protected GroupListContract.Presenter initPresenter() {
        return new GroupListPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.group_manager);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        mGroupName = findViewById(R.id.et_group_name);
        mRecycler = findViewById(R.id.recycler_groups);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Tapping a row opens the editor for that group; the edits come back through
        // MAIN_ACTIVITY_REFRESH.
        mAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<GroupRspModel.ListBean>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, GroupRspModel.ListBean group) {
                EditGroupActivity.show(GroupManagerActivity.this, group);
            }
        });
        findViewById(R.id.tv_add_group).setOnClickListener(v -> onAddClick());
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadGroups();
    }

    private void loadGroups() {
        Network.remote().getGroupList(Account.getToken()).compose(RxSchedulers.io_main())
                .subscribe(new ObserverImpl<BaseRspModel<GroupRspModel>>(this) {
                    @Override
                    public void onNext(BaseRspModel<GroupRspModel> rsp) {
                        // super.onNext runs first for ObserverImpl's own handling. A code other
                        // than "200" leaves the list unchanged.
                        super.onNext(rsp);
                        if ("200".equals(rsp.getReturnCode())) {
                            // Cleared before addAll so that a reload replaces the list rather than
                            // adding to it.
                            mGroups.clear();
                            mGroups.addAll(rsp.getData().getList());
                            mAdapter.replace(mGroups);
                        }
                    }
                });
    }

    void onAddClick() {
        String name = mGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Application.showToast(R.string.group_name_empty);
            return;
        }
        // The trimmed name must not be empty; the new group arrives in addGroupSuccess.
        mPresenter.addGroup(Account.getToken(), name);
    }

    @Override
    public void addGroupSuccess(GroupRspModel.ListBean group) {
        // The input field is emptied so the next group name can be typed.
        mGroupName.setText("");
        mGroups.add(group);
        mAdapter.replace(mGroups);
        // This post also reaches onRefresh on this screen, so the local append is soon followed by
        // a reload from the server.
        EventBus.getDefault().post(new MessageEvent("MAIN_ACTIVITY_REFRESH"));
    }

    /** 分组改名后刷新 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessageEvent event) {
        // Every other message is ignored.
        if ("MAIN_ACTIVITY_REFRESH".equals(event.getMessage())) {
            loadGroups();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
