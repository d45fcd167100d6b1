/*
 * Shows one share recipient's profile and seven per-device permission check boxes, and sends
 * permission changes or a share cancellation through SetShareEquipPerPresenter. initArgs reads the
 * arguments supplied by the host activity. initData then fills the header and either ticks every
 * box for status "4" or asks the presenter for the stored permissions, which come back in
 * querrDevPerSuccess. Each permission is a "1"/"0" string field that follows its box: box clicks
 * update it and clear isSave, and the "SET_PERMISSION" event received through EventBus sends all
 * seven values. Status "1" and status "4" each block editing, saving and removal with their own
 * toast.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import boc.com.imgselector.GlideApp;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.ShareUserModel;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.SetShareEquipPerPresenter;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.SetShareEquipPermContract;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.persistence.Account;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分享页面
 */

public class DevicePerSetFragment extends PrensterFragment<SetShareEquipPermContract.Presenter> implements SetShareEquipPermContract.View {

    private static final String TAG = "DevicePerSetFragment";

    /**
     * Avatar of the share recipient, loaded from imgUrl in initData.
     */
    @BindView(R.id.iv_sharedIcon) ImageView iv_shareIcon;
    @BindView(R.id.tv_sharePhoneNumber) TextView tv_shareUserPhoneNumber;
    @BindView(R.id.tv_shareUserName) TextView tv_shareUserName;
    @BindView(R.id.tv_shareState) TextView tv_shareState;

    /**
     * The seven permission boxes; each mirrors one of the "1"/"0" fields below and one key of the
     * save request.
     */
    @BindView(R.id.cb_changeDeviceNamePer) CheckBox cb_changeDeviceNamePer;
    @BindView(R.id.cb_plantResetPer) CheckBox cb_plantResetPer;
    @BindView(R.id.cb_plantSetPer) CheckBox cb_plantSetPer;
    @BindView(R.id.cb_lightSetPer) CheckBox cb_lightSetPer;
    @BindView(R.id.cb_recycleSetPer) CheckBox cb_recycleSetPer;
    @BindView(R.id.cb_smallLightSetPer) CheckBox cb_smallLightSetPer;
    @BindView(R.id.cb_deviceUpgradePer) CheckBox cb_deviceUpgradePer;
    @BindView(R.id.btn_removeShareDevice) Button btn_removeShareDevice;

    /**
     * The caller attaches arguments through setArguments after construction.
     */
    public static DevicePerSetFragment newInstance() {
        return new DevicePerSetFragment();
    }

    /**
     * Removes the share only when the status is neither "4" nor "1". The request uses the stored
     * token and shareId, and on success cancelShareSuccess closes the host activity.
     */
    @OnClick(R.id.btn_removeShareDevice)
    void removeShareDeviceClick() {
        if (shareStatus.equals("4")) {
            Application.showToast("管理员设备移除请到主界面进行移除");
        } else if (shareStatus.equals("1")) {
            Application.showToast("该设备已取消分享，不能进行重复移除");
        } else {
            mPresenter.cancelShare(Account.getToken(), shareId);
        }
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked already shows the new
     * state here. For status "1" the boxes are reset from the stored strings, which undoes the
     * toggle. For "4" every box is forced back on. Otherwise only the clicked box's field is
     * updated.
     */
    @OnClick({R.id.cb_changeDeviceNamePer, R.id.cb_plantResetPer, R.id.cb_plantSetPer, R.id.cb_lightSetPer, R.id.cb_recycleSetPer, R.id.cb_smallLightSetPer, R.id.cb_deviceUpgradePer})
    void onSetPermissionClick(View view) {
        if (shareStatus.equals("1")) {
            Application.showToast("该设备已取消分享，不能进行权限修改");

            // Any stored value other than "1" unticks the box here.
            cb_changeDeviceNamePer.setChecked(isDeviceNameSetPer.equals("1") ? true : false);
            cb_plantResetPer.setChecked(isPlantResetPer.equals("1") ? true : false);
            cb_plantSetPer.setChecked(isPlantSetPer.equals("1") ? true : false);
            cb_lightSetPer.setChecked(isLightSetPer.equals("1") ? true : false);
            cb_recycleSetPer.setChecked(isRecyclerSetPer.equals("1") ? true : false);
            cb_smallLightSetPer.setChecked(isSmallLightSetPer.equals("1") ? true : false);
            cb_deviceUpgradePer.setChecked(isDeviceUpgradePer.equals("1") ? true : false);

        } else if (shareStatus.equals("4")) {
            Application.showToast("管理员只能查看权限，不能进行权限修改");

            cb_changeDeviceNamePer.setChecked(true);
            cb_plantResetPer.setChecked(true);
            cb_plantSetPer.setChecked(true);
            cb_lightSetPer.setChecked(true);
            cb_recycleSetPer.setChecked(true);
            cb_smallLightSetPer.setChecked(true);
            cb_deviceUpgradePer.setChecked(true);
        } else {
            // Example: unticking the lamp box sets isSmallLightSetPer to "0"; that value reaches
            // the server only when the save event arrives.
            switch (view.getId()) {
                case R.id.cb_changeDeviceNamePer:
                    isDeviceNameSetPer = cb_changeDeviceNamePer.isChecked() ? "1" : "0";
                    break;
                case R.id.cb_plantResetPer:
                    isPlantResetPer = cb_plantResetPer.isChecked() ? "1" : "0";
                    break;
                case R.id.cb_plantSetPer:
                    isPlantSetPer = cb_plantSetPer.isChecked() ? "1" : "0";
                    break;
                case R.id.cb_lightSetPer:
                    isLightSetPer = cb_lightSetPer.isChecked() ? "1" : "0";
                    break;
                case R.id.cb_recycleSetPer:
                    isRecyclerSetPer = cb_recycleSetPer.isChecked() ? "1" : "0";
                    break;
                case R.id.cb_smallLightSetPer:
                    isSmallLightSetPer = cb_smallLightSetPer.isChecked() ? "1" : "0";
                    break;
                case R.id.cb_deviceUpgradePer:
                    isDeviceUpgradePer = cb_deviceUpgradePer.isChecked() ? "1" : "0";
                    break;
            }

            // Marks a pending change so that leaving through back shows a warning toast.
            isSave = false;
        }
    }

    /**
     * Called after the presenter's save succeeds; marks the current box states as saved.
     */
    @Override public void setShareDevPerSuccesss() {
        isSave = true;
        Application.showToast("设置权限成功");
    }

    /**
     * Copies the server's seven auth values into the fields, then ticks each box whose value is
     * not "0". So "1", or any other value besides "0", shows as ticked.
     */
    @Override public void querrDevPerSuccess(ShareUserModel shareUserModel) {
        isDeviceNameSetPer = shareUserModel.getSettings().getNameAuth();
        isPlantResetPer = shareUserModel.getSettings().getResetAuth();
        isPlantSetPer = shareUserModel.getSettings().getPlantSetAuth();
        isLightSetPer = shareUserModel.getSettings().getLightSetAuth();
        isRecyclerSetPer = shareUserModel.getSettings().getWaterRecycleAuth();
        isSmallLightSetPer = shareUserModel.getSettings().getLampAuth();
        isDeviceUpgradePer = shareUserModel.getSettings().getUpdateAuth();

        if (isDeviceNameSetPer.equals("0"))
            cb_changeDeviceNamePer.setChecked(false);
        else cb_changeDeviceNamePer.setChecked(true);

        if (isPlantResetPer.equals("0"))
            cb_plantResetPer.setChecked(false);
        else cb_plantResetPer.setChecked(true);

        if (isPlantSetPer.equals("0"))
            cb_plantSetPer.setChecked(false);
        else cb_plantSetPer.setChecked(true);

        if (isLightSetPer.equals("0"))
            cb_lightSetPer.setChecked(false);
        else cb_lightSetPer.setChecked(true);

        if (isRecyclerSetPer.equals("0"))
            cb_recycleSetPer.setChecked(false);
        else cb_recycleSetPer.setChecked(true);

        if (isSmallLightSetPer.equals("0"))
            cb_smallLightSetPer.setChecked(false);
        else cb_smallLightSetPer.setChecked(true);

        if (isDeviceUpgradePer.equals("0"))
            cb_deviceUpgradePer.setChecked(false);
        else cb_deviceUpgradePer.setChecked(true);
    }

    /**
     * Removal ends the whole screen, not just this fragment, by finishing the host activity.
     */
    @Override public void cancelShareSuccess() {
        Application.showToast("移除设备成功");
        getActivity().finish();
    }

    /**
     * Permission values in the form sent to the server, "1" for a ticked box and "0" for an
     * unticked one. All start at "0" until a query result arrives.
     */
    private String isDeviceNameSetPer = "0";
    private String isPlantResetPer = "0";
    private String isPlantSetPer = "0";
    private String isLightSetPer = "0";
    private String isRecyclerSetPer = "0";
    private String isSmallLightSetPer = "0";
    private String isDeviceUpgradePer = "0";

    /**
     * Share details from the arguments; shareStatus drives every edit, save and removal check.
     */
    private String shareId = "";
    private String imgUrl = "";
    private String phone = "";
    private String nickName = "";
    private String shareStatus = "";
    private String equipID = "";

    /**
     * True while no box change is pending; it starts true, so backing out before any edit shows no
     * warning.
     */
    private boolean isSave = true;

    /**
     * Reused for each save; the same nine keys are overwritten every time, so no stale entries
     * build up.
     */
    private Map<String, String> setPerParamsMap = new HashMap<>();

    /**
     * Registers with EventBus here, before the view exists; the matching unregister is in
     * onDestroy. With a bundle, each field takes the bundle's value for its key.
     */
    @Override protected void initArgs(Bundle bundle) {
        EventBus.getDefault().register(this);

        if (bundle == null) {
            LogUtil.d(TAG, "bundle:" + new Gson().toJson(bundle));

            Application.showToast("null " + " null" + " null");
        } else {
            shareId = bundle.getString("SHARE_ID");
            imgUrl = bundle.getString("IMG_URL");
            phone = bundle.getString("PHONE_NUMBER");
            nickName = bundle.getString("NICK_NAME");
            shareStatus = bundle.getString("SHARE_STATUS");
            equipID = bundle.getString("EQUIP_ID");
        }
    }

    /**
     * A null or empty nickname shows a fixed placeholder name. For status "4" the boxes are ticked
     * locally and no query is made; otherwise the presenter fetches the stored permissions for
     * shareId.
     */
    @Override protected void initData() {
        super.initData();
        if (TextUtils.isEmpty(nickName)) tv_shareUserName.setText("未命名(新用户)");
        else tv_shareUserName.setText(nickName);
        tv_shareUserPhoneNumber.setText("账号：" + phone);
        // Glide loads the avatar center-cropped and shows the placeholder image until the load
        // finishes.
        GlideApp
                .with(this)
                .load(imgUrl)
                .centerCrop()
                .placeholder(R.mipmap.img_main_empty)
                .into(iv_shareIcon);

        LogUtil.d(TAG, "initWidget shareID:" + shareId + "=url=" + imgUrl + "=phone=" + phone + "=nickname=" + nickName+"=shareStatus="+shareStatus);

        if (shareStatus.equals("4")) {
            tv_shareState.setText("管理员");

            cb_changeDeviceNamePer.setChecked(true);
            cb_plantResetPer.setChecked(true);
            cb_plantSetPer.setChecked(true);
            cb_lightSetPer.setChecked(true);
            cb_recycleSetPer.setChecked(true);
            cb_smallLightSetPer.setChecked(true);
            cb_deviceUpgradePer.setChecked(true);
        } else {
            tv_shareState.setText("被分享人");

            mPresenter.querryDevPer(Account.getToken(), shareId);
        }
    }

    @Override
    protected SetShareEquipPermContract.Presenter initPresenter() {
        return new SetShareEquipPerPresenter(this);
    }

    @Override public void showLoading() {
        super.showLoading();
    }

    @Override public void hideLoading() {
        super.hideLoading();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fg_share_device_permission;
    }

    /**
     * Pairs with the register in initArgs. Without it, EventBus would keep a reference to the
     * destroyed fragment and go on delivering events to it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. "SET_PERMISSION" comes from the activity's save button and
     * "PERMISSION_NOT_SAVE" from its back button; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setPermission(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("SET_PERMISSION")) {
            if (shareStatus.equals("1"))
                Application.showToast("该设备已取消分享，不能进行权限修改");
            else if (shareStatus.equals("4"))
                Application.showToast("管理员只能查看权限，不能进行权限修改");
            else {
                // Request body: token, share id and the seven "1"/"0" values, one key per check
                // box.
                setPerParamsMap.put("Token", Account.getToken());
                setPerParamsMap.put("Id", shareId);
                setPerParamsMap.put("NameAuth", isDeviceNameSetPer);
                setPerParamsMap.put("ResetAuth", isPlantResetPer);
                setPerParamsMap.put("PlantSetAuth", isPlantSetPer);
                setPerParamsMap.put("LightSetAuth", isLightSetPer);
                setPerParamsMap.put("WaterRecycleAuth", isRecyclerSetPer);
                setPerParamsMap.put("LampAuth", isSmallLightSetPer);
                setPerParamsMap.put("UpdateAuth", isDeviceUpgradePer);

                LogUtil.d(TAG, "分享人设置分享设备权限的入参：" + shareId + "==" + isDeviceNameSetPer + "==" + isPlantResetPer + "==" + isPlantSetPer + "==" + isLightSetPer + "==" + isRecyclerSetPer + "==" + isSmallLightSetPer + "==" + isDeviceUpgradePer);
                mPresenter.setShareDevPer(setPerParamsMap);
            }
        }else if (messageEvent.getMessage().equals("PERMISSION_NOT_SAVE")){
            // Only warns; the activity finishes whether or not the changes were saved.
            if (!isSave)
                Application.showToast("权限设置参数未保存");
        }
    }
}
