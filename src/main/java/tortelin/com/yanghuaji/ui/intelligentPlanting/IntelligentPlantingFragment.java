/*
 * Shows the user's devices, both owned and shared, as a horizontal card strip or a vertical list,
 * with an add entry when there are none. getAllEquipmentsSuccess gives both adapters the same
 * list. showList then uses mHasEquipments and mVertical to choose which of the empty view and the
 * two recyclers is visible. refresh asks the presenter for the devices and the pending share
 * invitations at start, and EventBus messages posted by other screens trigger reloads. The
 * EventBus registration made in initWidget is undone in onDestroy.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.model.InvitateTotal;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.ShareModel;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.IntelligentPlantContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.IntelligentPlantPresenter;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.ui.personalCenter.HandleShareActivity;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 智能种植：用户的设备（自己的和别人分享的），横向卡片或纵向列表两种显示；没有设备时显示添加入口
 */
public class IntelligentPlantingFragment extends PrensterFragment<IntelligentPlantContract.Presenter>
        implements IntelligentPlantContract.View {
    @BindView(R.id.img_show_left)
    ImageView mImgShowLeft;
    @BindView(R.id.bt_go_to_add)
    Button mBtGoToAdd;
    @BindView(R.id.tv_Equipment)
    TextView mEquipment;

    /**
     * These views are looked up by hand in initWidget rather than bound by annotation.
     */
    View mEmpty;
    TextView mInvitation;
    RecyclerView mRecyclerHorizontal;
    RecyclerView mRecyclerVertical;
    /**
     * Each adapter fixes its row layout, so switching display mode only changes which recycler is
     * visible, not the data.
     */
    private final EquipmentAdapter mHorizontalAdapter = new EquipmentAdapter(R.layout.item_equipment_horizontal);
    private final EquipmentAdapter mVerticalAdapter = new EquipmentAdapter(R.layout.item_equipment_vertical);
    /**
     * Starts false, so the horizontal cards are shown first.
     */
    private boolean mVertical;
    private boolean mHasEquipments;

    public static IntelligentPlantingFragment newInstance() {
        return new IntelligentPlantingFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_intelligent_planting;
    }

    @Override
    protected IntelligentPlantContract.Presenter initPresenter() {
        return new IntelligentPlantPresenter(this);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mEmpty = root.findViewById(R.id.ll_empty);
        mInvitation = root.findViewById(R.id.tv_invitation);
        mRecyclerHorizontal = root.findViewById(R.id.recycler_horizontal);
        mRecyclerVertical = root.findViewById(R.id.recycler_vertical);
        mRecyclerHorizontal.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerHorizontal.setAdapter(mHorizontalAdapter);
        mRecyclerVertical.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerVertical.setAdapter(mVerticalAdapter);
        // The invitation text opens the screen where share invitations are handled.
        mInvitation.setOnClickListener(v -> HandleShareActivity.show(getContext()));
        // 点设备打开它的菜单
        RecyclerAdapter.AdapterListener<EquipmentRspModel.ListBean> openMenu = (holder, bean) -> SecondSettingActivity.show(getContext(), bean);
        // One listener serves both adapters, so a tap in either mode opens SecondSettingActivity
        // for that device.
        mHorizontalAdapter.setListener(openMenu);
        mVerticalAdapter.setListener(openMenu);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        refresh();
    }

    private void refresh() {
        // The two requests are independent; each result arrives in its own success callback.
        mPresenter.getAllEquipments(Account.getToken(), "0", "0");
        mPresenter.checkInvitate(Account.getToken());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MessageEvent event) {
        // MAIN_ACTIVITY_REFRESH falls through with no break, so it reloads both the invitation
        // count and the devices. The two recycler refresh messages reload only the devices, and
        // every other message is ignored.
        switch (event.getMessage()) {
            case "MAIN_ACTIVITY_REFRESH":
                mPresenter.checkInvitate(Account.getToken());
                // 接着刷新设备列表
            case "HORIZONTALRECYLER_REFRESH":
            case "VERTICAL_RECYLER_REFRESH":
                mPresenter.getAllEquipments(Account.getToken(), "0", "0");
                break;
            default:
                break;
        }
    }

    /** 抽屉里的"切换显示方式"：横向卡片 / 纵向列表 */
    public void switchType() {
        // Only flips the mode. Both adapters already hold the data, so no reload is needed.
        mVertical = !mVertical;
        showList();
    }

    private void showList() {
        // At most one view is visible. For example, with devices and mVertical false only the
        // horizontal recycler shows; with no devices only the empty view shows, whatever the mode.
        mEmpty.setVisibility(mHasEquipments ? View.GONE : View.VISIBLE);
        mRecyclerHorizontal.setVisibility(mHasEquipments && !mVertical ? View.VISIBLE : View.GONE);
        mRecyclerVertical.setVisibility(mHasEquipments && mVertical ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.img_show_left)
    void onShowLeftClick() {
        ((MainActivity) getActivity()).openDrawer();
    }

    @OnClick(R.id.bt_go_to_add)
    void onGoToAddClick() {
        AddEquipmentActivity.show(getContext());
    }

    @Override
    public void getAllEquipmentsSuccess(List<EquipmentRspModel.ListBean> equipments) {
        mHorizontalAdapter.replace(equipments);
        mVerticalAdapter.replace(equipments);
        // A null or empty list counts as having no devices.
        mHasEquipments = equipments != null && equipments.size() > 0;
        showList();
    }

    @Override
    public void checkInvitateSuccess(InvitateTotal invitateTotal) {
        // A total of 0 hides the invitation text, although its text is still updated.
        mInvitation.setVisibility(invitateTotal.getTotal() > 0 ? View.VISIBLE : View.GONE);
        mInvitation.setText(getString(R.string.invitation_total, invitateTotal.getTotal()));
    }

    /**
     * This screen makes no use of the upgrade log or share list results of the contract, so both
     * callbacks do nothing.
     */
    @Override
    public void deviceUpgradeLogSuccess() {
    }

    @Override
    public void querryShareListSuccess(List<ShareModel.ListBean> shares) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 设备卡片：名称、植物、分组或"分享" */
    static class EquipmentAdapter extends RecyclerAdapter<EquipmentRspModel.ListBean> {
        /**
         * Returned as the view type too, so each adapter has exactly one row type.
         */
        private final int mLayoutId;

        EquipmentAdapter(int layoutId) {
            mLayoutId = layoutId;
        }

        @Override
        protected int getItemViewType(int position, EquipmentRspModel.ListBean bean) {
            return mLayoutId;
        }

        @Override
        protected ViewHolder<EquipmentRspModel.ListBean> onCreateViewHolder(View root, int viewType) {
            return new ViewHolder<EquipmentRspModel.ListBean>(root) {
                // A ShareId of "0" shows the device's group name; any other value shows the
                // shared-device label instead.
                @Override
                protected void onBind(EquipmentRspModel.ListBean bean) {
                    ((TextView) itemView.findViewById(R.id.tv_equipment_name)).setText(bean.getEquipName());
                    ((TextView) itemView.findViewById(R.id.tv_plant_name)).setText(bean.getPlantName());
                    ((TextView) itemView.findViewById(R.id.tv_group_name)).setText("0".equals(bean.getShareId())
                            ? bean.getGroupName() : itemView.getContext().getString(R.string.main_shared_equipment));
                    // The click listener is set again on every bind, replacing the one on a reused
                    // row, so it always uses the bound bean's id and share id.
                    itemView.findViewById(R.id.tv_share).setOnClickListener(v ->
                            ShareDeviceListActivity.show(v.getContext(), bean.getId(), bean.getShareId()));
                }
            };
        }
    }
}
