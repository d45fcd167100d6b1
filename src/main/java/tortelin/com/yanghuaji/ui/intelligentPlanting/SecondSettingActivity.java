/*
 * Menu for one device, opened with that device's serialized bean. It shows the device name as its
 * title and leads to device settings, plant settings, an info dialog, data clearing and a push
 * switch. Every onResume fetches the device info. That reply refreshes the title, the cached names
 * handed to FirstSettingActivity, and the push box. The same request also serves the info dialog;
 * the two uses are told apart by mShowInfo. Push changes and data clearing go through the
 * presenter, and their success callbacks set the box or broadcast MAIN_ACTIVITY_REFRESH.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.CheckboxStatusModel;
import tortelin.com.yanghuaji.model.EquipmentInfoModel;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.SecondSettingContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.SecondSettingPresenter;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 设备菜单：设备设置、植物设置、设备信息、清除数据、推送开关
 */
public class SecondSettingActivity extends PresenterActivity<SecondSettingContract.Presenter>
        implements SecondSettingContract.View {
    public static final String KEY_PLANT_BEAN = "KEY_PLANT_BEAN";

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.cb_push)
    CheckBox mCbPush;

    /**
     * Set once in initArgs. Its id and Pid are used for every request, while the names are
     * refreshed separately.
     */
    private EquipmentRspModel.ListBean mPlantBean;
    /** 设备的当前名称和植物，交给植物设置 */
    private String mEquipName, mPlantName;
    /** 点开"设备信息"时为 true：信息返回后显示出来 */
    private boolean mShowInfo;

    public static void show(Context context, EquipmentRspModel.ListBean bean) {
        Intent intent = new Intent(context, SecondSettingActivity.class);
        intent.putExtra(KEY_PLANT_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mPlantBean = (EquipmentRspModel.ListBean) bundle.getSerializable(KEY_PLANT_BEAN);
        // Without a bean the launch arguments are rejected.
        return mPlantBean != null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_second_setting;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected SecondSettingContract.Presenter initPresenter() {
        return new SecondSettingPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Seeded from the bean so that plant settings has values before the first info reply
        // arrives.
        mEquipName = mPlantBean.getEquipName();
        mPlantName = mPlantBean.getPlantName();
        mTitle.setText(mEquipName);
        mCbPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 以服务器的结果为准：先恢复原状态，成功后再设置
                boolean wanted = mCbPush.isChecked();
                // The tap has already toggled the box, so it is set back to its old state here.
                // For example, tapping an unchecked box gives wanted true; the box returns to
                // unchecked and "1" is sent. setCheckBoxSuccess then checks the box only if the
                // reply's MoistureMode is "1".
                mCbPush.setChecked(!wanted);
                mPresenter.setCheckBox(Account.getToken(), mPlantBean.getId(), wanted ? "1" : "0", mPlantBean.getPid());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台时取设备的当前名称和植物（可能刚在设备设置里改过）
        mPresenter.equipmentInfo(Account.getToken(), mPlantBean.getId());
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_equipment_setting)
    void onEquipmentSettingClick() {
        EquipmentSettingActivity.show(this, mPlantBean);
    }

    @OnClick(R.id.tv_plant_setting)
    void onPlantSettingClick() {
        // Passes the names from the latest info reply, not the ones in the original bean.
        FirstSettingActivity.show(this, mPlantBean.getId(), mEquipName, mPlantName);
    }

    @OnClick(R.id.tv_equipment_info)
    void onEquipmentInfoClick() {
        // Set before the request so that this reply opens the dialog. The fetch in onResume leaves
        // the flag false, so returning to the screen only updates the fields.
        mShowInfo = true;
        mPresenter.equipmentInfo(Account.getToken(), mPlantBean.getId());
    }

    @OnClick(R.id.tv_clear_data)
    void onClearDataClick() {
        // Data is cleared only after the user confirms; the cancel button just closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.second_setting_clear_ask)
                .setNegativeButton(R.string.device_cancel, null)
                .setPositiveButton(R.string.device_ok, (dialog, which) ->
                        mPresenter.clearData(Account.getToken(), mPlantBean.getId()))
                .show();
    }

    @Override
    public void setCheckBoxSuccess(CheckboxStatusModel data) {
        mCbPush.setChecked("1".equals(data.getMoistureMode()));
    }

    @Override
    public void clearDataSuccess() {
        Application.showToast(R.string.second_setting_cleared);
        // Broadcast so that the device list and the group screens reload.
        EventBus.getDefault().post(new MessageEvent("MAIN_ACTIVITY_REFRESH"));
    }

    @Override
    public void equipmentInfoSuccess(EquipmentInfoModel model) {
        mCbPush.setChecked("1".equals(model.getMoistureMode()));
        mEquipName = model.getEquipName();
        mPlantName = model.getPlantName();
        mTitle.setText(mEquipName);
        // The fields are updated on every reply, but the dialog opens only when requested. The
        // flag is reset so later replies do not open it again.
        if (!mShowInfo) {
            return;
        }
        mShowInfo = false;
        new AlertDialog.Builder(this)
                .setTitle(R.string.second_setting_info)
                .setMessage(getString(R.string.second_setting_info_text, model.getEquipName(), model.getSeries(),
                        model.getMac(), orNone(model.getPlantName()), orNone(model.getGroupName())))
                .setPositiveButton(R.string.device_ok, null)
                .show();
    }

    /**
     * A null or empty plant or group name is shown as second_setting_none.
     */
    private String orNone(String text) {
        return TextUtils.isEmpty(text) ? getString(R.string.second_setting_none) : text;
    }
}
