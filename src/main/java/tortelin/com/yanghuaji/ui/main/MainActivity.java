/*
 * Home screen: a NavigationFragment added at startup switches the four modules in frame_container,
 * and a left drawer shows the signed-in user and that user's equipment. loadEquipments fetches the
 * group list, then the equipment of each group in turn, and showEquipments splits the ordered
 * replies between an ungrouped list and a list of group rows. It loads at startup and reloads
 * whenever a MessageEvent with the refresh message arrives on the EventBus. The drawer's avatar
 * and nickname are re-read from Account on every onResume. The drawer's switch button forwards to
 * every IntelligentPlantingFragment held by the activity's FragmentManager.
 */
package tortelin.com.yanghuaji.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import boc.com.imgselector.GlideApp;
import butterknife.BindView;
import butterknife.OnClick;
import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.Observable;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.EquipmentCard;
import tortelin.com.yanghuaji.model.EquipmentsByGroupModel;
import tortelin.com.yanghuaji.model.GroupRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.ui.intelligentPlanting.IntelligentPlantingFragment;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 首页：底部导航切换四个模块，左侧抽屉显示用户和设备
 */
public class MainActivity extends Activity {
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.frame_left)
    FrameLayout mFrameLeft;
    @BindView(R.id.frame_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.img_portrait)
    CircleImageView mPortrait;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.recycler_default_equipment)
    RecyclerView mRecyclerDefault;
    @BindView(R.id.view_all_equipments)
    View mDivideAllEquipments;
    @BindView(R.id.cb_default_equipments)
    CheckBox mCbDefaultEquipments;
    @BindView(R.id.recycler_group)
    RecyclerView mRecyclerGroup;

    /**
     * Adapter for replies[0]'s NoGroupList. It is filled only after all group requests have
     * finished.
     */
    private final EquipmentCardAdapter mDefaultAdapter = new EquipmentCardAdapter();
    /**
     * Each group row holds its own nested list of equipment cards.
     */
    private final RecyclerAdapter<EquipmentsByGroupModel> mGroupAdapter = new RecyclerAdapter<EquipmentsByGroupModel>() {
        @Override
        protected int getItemViewType(int position, EquipmentsByGroupModel group) {
            return R.layout.item_drawer_group;
        }

        @Override
        protected ViewHolder<EquipmentsByGroupModel> onCreateViewHolder(View root, int viewType) {
            // The nested RecyclerView and its adapter are created once per ViewHolder. A recycled
            // row keeps them, and each bind only swaps the list shown.
            RecyclerView equipments = root.findViewById(R.id.recycler_group_equipment);
            equipments.setLayoutManager(new LinearLayoutManager(root.getContext()));
            EquipmentCardAdapter adapter = new EquipmentCardAdapter();
            equipments.setAdapter(adapter);
            return new ViewHolder<EquipmentsByGroupModel>(root) {
                @Override
                protected void onBind(EquipmentsByGroupModel group) {
                    ((TextView) itemView.findViewById(R.id.tv_group_name)).setText(group.getGroupName());
                    adapter.replace(group.getList());
                }
            };
        }
    };

    public static void show(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // 先绑定本界面，再添加导航（个人中心复用了 tv_name 等 id）
        if (getSupportFragmentManager().findFragmentById(R.id.frame_navigation) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_navigation, new NavigationFragment())
                    .commitNow();
        }
        mRecyclerDefault.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerDefault.setAdapter(mDefaultAdapter);
        mRecyclerGroup.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerGroup.setAdapter(mGroupAdapter);
        // 未分组设备可以收起
        mCbDefaultEquipments.setOnCheckedChangeListener((button, checked) ->
                mRecyclerDefault.setVisibility(checked ? View.VISIBLE : View.GONE));
        // Paired with the unregister in onDestroy. onRefresh can run from this point on.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        loadEquipments();
    }

    /**
     * Refreshes the drawer each time the screen comes back to the front, not only on first
     * creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 编辑资料后回到首页时显示新的头像和昵称
        showUser();
    }

    /**
     * Runs on the main thread, so it may touch the adapters. Every other message is ignored. The
     * constant is on the left of equals, so a null message is simply ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessageEvent event) {
        if ("MAIN_ACTIVITY_REFRESH".equals(event.getMessage())) {
            loadEquipments();
        }
    }

    /** 抽屉里的设备：先取分组，再逐个取各分组的设备；第一个（无分组）的 NoGroupList 是未分组设备 */
    private void loadEquipments() {
        String token = Account.getToken();
        // Takes one group-list reply and fans it out into one equipment request per id. concatMap
        // keeps the replies in id order, and toList emits them as a single list once all are done.
        // If the group list or any one group request fails, the error branch runs and the drawer
        // is not updated.
        Network.remote().getGroupList(token)
                .flatMap(groups -> {
                    List<String> ids = new ArrayList<>();
                    // The empty id comes first, so the reply at index 0 is always the one whose
                    // NoGroupList holds the ungrouped equipment. A missing group list still leaves
                    // this single request.
                    ids.add("");
                    if (groups.getData() != null && groups.getData().getList() != null) {
                        for (GroupRspModel.ListBean group : groups.getData().getList()) {
                            ids.add(group.getId());
                        }
                    }
                    return Observable.fromIterable(ids);
                })
                .concatMap(groupId -> Network.remote().getEquipmentsByGroup(token, groupId))
                .toList()
                .toObservable()
                .compose(RxSchedulers.io_main())
                .subscribe(this::showEquipments, e -> {
                    LogUtil.d("MainActivity", "group/equipments_by_group: " + e);
                    // Failures are only logged and toasted. The lists keep whatever they showed
                    // before.
                    Application.showToast(R.string.net_error);
                });
    }

    /**
     * Relies on the order built in loadEquipments. Example: groups A and B give the ids "", A, B.
     * replies[0].NoGroupList goes to the default list, and the data of A and B become two group
     * rows.
     */
    private void showEquipments(List<BaseRspModel<EquipmentsByGroupModel>> replies) {
        // Without data for the ungrouped request, nothing is updated, not even the group rows.
        if (replies.get(0).getData() == null) {
            return;
        }
        mDefaultAdapter.replace(replies.get(0).getData().getNoGroupList());
        List<EquipmentsByGroupModel> groups = new ArrayList<>();
        for (BaseRspModel<EquipmentsByGroupModel> reply : replies.subList(1, replies.size())) {
            // A group whose reply has no data is dropped rather than shown as an empty row.
            if (reply.getData() != null) {
                groups.add(reply.getData());
            }
        }
        mGroupAdapter.replace(groups);
    }

    /** 抽屉里的头像和昵称 */
    private void showUser() {
        User user = Account.getUser();
        // Without a stored user, the drawer keeps its previous name and avatar.
        if (user == null) {
            return;
        }
        mName.setText(user.getNickName());
        // The placeholder shows while loading or when the thumbnail is missing. dontAnimate avoids
        // crossfade problems with CircleImageView.
        GlideApp.with(this).load(user.getSmallThumbnail()).placeholder(R.mipmap.img_default_portrait)
                .dontAnimate().into(mPortrait);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFrameLeft);
    }

    @OnClick(R.id.frame_switch_type)
    void onSwitchClick() {
        // Tab fragments are added to this activity's FragmentManager by NavigationFragment, so
        // they appear in this list.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IntelligentPlantingFragment) {
                ((IntelligentPlantingFragment) fragment).switchType();
            }
        }
        mDrawerLayout.closeDrawer(mFrameLeft);
    }

    void onEditPersonalClick() {
        tortelin.com.yanghuaji.ui.personalCenter.EditPersonalDataActivity.show(this);
    }

    @OnClick(R.id.frame_group_manager)
    void onGroupManagerClick() {
        GroupManagerActivity.show(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 抽屉里的一台设备 */
    static class EquipmentCardAdapter extends RecyclerAdapter<EquipmentCard> {
        /**
         * The layout id doubles as the view type.
         */
        @Override
        protected int getItemViewType(int position, EquipmentCard card) {
            return R.layout.item_drawer_equipment;
        }

        @Override
        protected ViewHolder<EquipmentCard> onCreateViewHolder(View root, int viewType) {
            return new ViewHolder<EquipmentCard>(root) {
                @Override
                protected void onBind(EquipmentCard card) {
                    ((TextView) itemView.findViewById(R.id.tv_equipment_name)).setText(card.getEquipName());
                }
            };
        }
    }

    @Override
    protected boolean canSwipe() {
        return false;
    }
}
