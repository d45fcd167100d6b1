/*
 * Edits one group: its name and which devices belong to it. initData asks for the group's devices.
 * The reply fills mMembers with the current members and lists them first, followed by the devices
 * in no group. Each row is a check box that adds or removes its id in mMembers. Saving sends the
 * trimmed name and the checked ids joined by commas; on success it broadcasts
 * MAIN_ACTIVITY_REFRESH and closes. Unchecked devices are simply left out of that list.
 */
package tortelin.com.yanghuaji.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.RecyclerAdapter;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.EquipmentCard;
import tortelin.com.yanghuaji.model.EquipmentsByGroupModel;
import tortelin.com.yanghuaji.model.GroupRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.EditGroupContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.EditGroupPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 编辑分组：改名；勾选的设备在这个分组里，未勾选的回到未分组
 */
public class EditGroupActivity extends PresenterActivity<EditGroupContract.Presenter>
        implements EditGroupContract.View {
    private static final String KEY_GROUP = "KEY_GROUP";

    EditText mGroupName;
    RecyclerView mRecycler;
    private GroupRspModel.ListBean mGroup;
    /** 勾选的设备 id */
    private final Set<String> mMembers = new LinkedHashSet<>();
    private final RecyclerAdapter<EquipmentCard> mAdapter = new RecyclerAdapter<EquipmentCard>() {
        @Override
        protected int getItemViewType(int position, EquipmentCard card) {
            return R.layout.item_group_member;
        }

        @Override
        protected ViewHolder<EquipmentCard> onCreateViewHolder(View root, int viewType) {
            return new ViewHolder<EquipmentCard>(root) {
                @Override
                protected void onBind(EquipmentCard card) {
                    CheckBox member = itemView.findViewById(R.id.cb_member);
                    // The old listener is removed before setChecked. Otherwise a reused row would
                    // fire the previous card's listener and change mMembers for the wrong id.
                    member.setOnCheckedChangeListener(null);
                    member.setText(card.getEquipName());
                    // The check state is restored from mMembers, so scrolling rows off screen and
                    // back keeps the user's choices.
                    member.setChecked(mMembers.contains(card.getId()));
                    member.setOnCheckedChangeListener((button, checked) -> {
                        if (checked) {
                            mMembers.add(card.getId());
                        } else {
                            mMembers.remove(card.getId());
                        }
                    });
                }
            };
        }
    };

    public static void show(Context context, GroupRspModel.ListBean group) {
        context.startActivity(new Intent(context, EditGroupActivity.class).putExtra(KEY_GROUP, group));
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mGroup = (GroupRspModel.ListBean) bundle.getSerializable(KEY_GROUP);
        // Requires the group extra and also the base class's own argument check.
        return mGroup != null && super.initArgs(bundle);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_group;
    }

    @Override
    protected EditGroupContract.Presenter initPresenter() {
        return new EditGroupPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.edit_group);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView save = findViewById(R.id.tv_right);
        save.setText(R.string.group_save);
        save.setVisibility(View.VISIBLE);
        // The title bar's right-hand text acts as the save button.
        save.setOnClickListener(v -> onSaveClick());
        mGroupName = findViewById(R.id.et_group_name);
        mGroupName.setText(mGroup.getGroupName());
        mRecycler = findViewById(R.id.recycler_members);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.getEquipmentsByGroup(Account.getToken(), mGroup.getId());
    }

    @Override
    public void getEquipmentsByGroupSuccess(EquipmentsByGroupModel equipmentsByGroup) {
        // Copied into a new list so that appending the ungrouped devices leaves the model's own
        // list unchanged.
        List<EquipmentCard> cards = new ArrayList<>(equipmentsByGroup.getList());
        // Refilled from the current members only, so ungrouped devices start unchecked and a
        // second reply does not keep stale ids.
        mMembers.clear();
        for (EquipmentCard card : cards) {
            mMembers.add(card.getId());
        }
        cards.addAll(equipmentsByGroup.getNoGroupList());
        mAdapter.replace(cards);
    }

    void onSaveClick() {
        String name = mGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Application.showToast(R.string.group_name_empty);
            return;
        }
        // Sends the token, the user id, the new name, the group id and the member ids joined by
        // commas.
        mPresenter.editGroup(Account.getToken(), Account.getUser().getId(), name, mGroup.getId(),
                TextUtils.join(",", mMembers));
    }

    @Override
    public void editGroupSuccess(EquipmentsByGroupModel nothing) {
        // Lets IntelligentPlantingFragment and GroupManagerActivity reload before this screen
        // closes.
        EventBus.getDefault().post(new MessageEvent("MAIN_ACTIVITY_REFRESH"));
        finish();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
