/*
 * Lets the user edit one growing device's settings: its name and group, a water-saving mode, the
 * daily time its light switches on, and an optional window in which light is banned. On start it
 * asks the presenter for the device's current settings and fills the form and the 24-hour timeline
 * from the reply. Each time dialog recomputes shared fields: the "HH:mm" strings, the hour and
 * minute ints, and second counts shifted back eight hours for the device. judgeTimeQualify checks
 * all of them together. Saving first pushes the light-on and no-light values through
 * EquipmentSettingHelper, then waits 3.5 s and reads two static flags before sending the form map
 * to the presenter. A change in water mode then sends automatic parameters to the device over
 * LongTooth, with a 3 s timeout.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.AutoModel;
import tortelin.com.yanghuaji.model.AutoParaModel;
import tortelin.com.yanghuaji.model.EquipmentInfoModel;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.model.EquipmentSetupModel;
import tortelin.com.yanghuaji.model.GroupRspModel;
import tortelin.com.yanghuaji.model.LedSetRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.EquipmentSettingContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.EquipmentSettingPresenter;
import tortelin.com.yanghuaji.ui.intelligentPlanting.EquipmentSettingHelper;
import tortelin.com.yanghuaji.ui.intelligentPlanting.GroupListPopupWindow;
import tortelin.com.yanghuaji.util.ActivityUtil;
import tortelin.com.yanghuaji.util.DateUtils;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.UiTool;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.view.TimeLineView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

import org.greenrobot.eventbus.EventBus;

import xpod.longtooth.LongTooth;
import xpod.longtooth.LongToothAttachment;
import xpod.longtooth.LongToothServiceResponseHandler;
import xpod.longtooth.LongToothTunnel;

public class EquipmentSettingActivity extends PresenterActivity<EquipmentSettingContract.Presenter>
        implements EquipmentSettingContract.View {


    /**
     * Intent extra key under which show() stores the Serializable device bean and initArgs reads
     * it back.
     */
    public static final String KEY_PLANT_BEAN = "KEY_PLANT_BEAN";
    private static final String TAG = EquipmentSettingActivity.class.getSimpleName();
    /**
     * These are static, so their values outlive one screen instance. onSave reads both after its
     * delay. In this class they are only ever set to true, never reset to false.
     */
    public static boolean isSetNoDisturbSuccess = false;
    public static boolean isSetLightOnSuccess = false;

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.img_right)
    ImageView imgRight;

    @BindView(R.id.img_right_second)
    ImageView imgRightSecond;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_equipName)
    EditText etEquipName;

    @BindView(R.id.tv_group)
    TextView mGroupName;

    @BindView(R.id.scroll_root)
    ScrollView mRoot;

    @BindView(R.id.cb_disturbTime)
    CheckBox cb_disturbTime;

    @BindView(R.id.cb_saveWaterMode)
    CheckBox cb_saveWaterMode;

    @BindView(R.id.ll_banTimeLayout)
    LinearLayout ll_banTimeLayout;

    @BindView(R.id.tv_lightStart)
    TextView tvLightStart;

    @BindView(R.id.tv_banTime)
    TextView tv_banTime;

    private TimeLineView timeView;
    /**
     * Hours of banned light per day, taken from the device info reply. drawBuguangView lights the
     * remaining 24 - banTime hours.
     */
    private int banTime = 0;
    private int banStartHour;
    private int banStartMinute;
    private int banEndHour;
    private int banEndMinute;
    /**
     * Request map that is reused. initWidget fills Token and Id for the info query, and onSave
     * overwrites those keys and adds the rest, so both requests share one instance.
     */
    private Map<String, String> map = new HashMap<>();
    private EquipmentRspModel.ListBean mPlantBean;
    /**
     * Light-on time as a string of seconds, already shifted back eight hours. It stays empty until
     * a light time is accepted, and onSave only sends it when it is non-empty.
     */
    private String mBengin;
    /**
     * Start and end of the no-light window as strings of seconds, shifted the same way as mBengin.
     * judgeTimeQualify may add 86400 to the end when it is not after the start.
     */
    private String mNoDistrubStart;
    private String mNoDistrubEnd;
    private int lightTimeHour;
    private int lightTimeMinute;
    private String switchState = "";             //智光关闭开关
    /**
     * Longest allowed no-light window in hours. It defaults to 8 and is replaced by banTime
     * whenever the info reply carries one.
     */
    private int leastNoLedTime = 8;
    private int currentBrightValue = 0;
    private String waterSaveMode = "";                      //是否节水模式
    private String disturbMode = "";                        //是否勿扰模式
    private String shareId = "";                            //是否是共享设备：其他用户分享用户的设备
    private String lampAuth = "";                          //智光开关权限
    private String LightSetAuth = "";                     //光照时间按钮设置权限
    private String nameAuth = "";                          //名称修改权限
    private String waterRecycleAuth = "";              //节水模式权限
    private String notDisturb = "";                    //防打扰模式
    private String lightNum = "0";
    private String cycle = "0";
    private String banStartTime = "";
    private String banEndTime = "";
    private String mUUID;
    private String mLongToothId;
    private String equipmentId;
    /**
     * Shared by getAutoParaSuccess for serialising and by the response handler for parsing
     * replies.
     */
    final Gson gson = new Gson();
    /**
     * Shared by every response handler for its timeout task. onSave builds a separate Timer for
     * its own delay.
     */
    private Timer timer = new Timer();
    private String mName;
    private String groupId;
    private String lightStart;


    /**
     * Starts this screen for one device. The bean must be Serializable, because initArgs reads it
     * back with getSerializable.
     */
    public static void show(Context context, EquipmentRspModel.ListBean bean) {
        Intent intent = new Intent(context, EquipmentSettingActivity.class);
        intent.putExtra(KEY_PLANT_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_equipment_setting;
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        // The bean and its auth object must be present. Every later step reads these fields
        // without a null check. In the auth strings "0" means the action is denied.
        mPlantBean = (EquipmentRspModel.ListBean) bundle.getSerializable(KEY_PLANT_BEAN);
        shareId = mPlantBean.getShareId();
        lampAuth = mPlantBean.getAuth().getLampAuth();
        LightSetAuth = mPlantBean.getAuth().getLightSetAuth();
        nameAuth = mPlantBean.getAuth().getNameAuth();
        waterRecycleAuth = mPlantBean.getAuth().getWaterRecycleAuth();
        equipmentId = mPlantBean.getId();
        mUUID = mPlantBean.getPSIGN();
        mLongToothId = mPlantBean.getLTID();

        return super.initArgs(bundle);
    }

    @OnClick({R.id.cb_disturbTime, R.id.cb_saveWaterMode})
    void onCheckboxClick(View view) {
        switch (view.getId()) {
            case R.id.cb_disturbTime:
                // A denied user cannot toggle the window: notDisturb is cleared and the box goes
                // back to the state loaded from the server (disturbMode "1" means checked).
                if (LightSetAuth.equals("0")) {
                    notDisturb = "";
                    cb_disturbTime.setChecked(disturbMode.equals("1") ? true : false);
                    Application.showToast("权限不足，不能进行防打扰设置");
                    return;
                }
                // Checking the box only reveals the time row. No window exists until one is
                // confirmed in clickBantimeSet.
                if (cb_disturbTime.isChecked()) {
                    notDisturb = "1";
                    ll_banTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    // Turning the no-light window off clears its local fields and the shifted
                    // device values, and redraws the timeline with no window.
                    notDisturb = "0";
                    ll_banTimeLayout.setVisibility(View.GONE);
                    mNoDistrubStart = "";
                    mNoDistrubEnd = "";
                    banStartHour = 0;
                    banStartMinute = 0;
                    banEndHour = 0;
                    banEndMinute = 0;
                    banStartTime = "";
                    banEndTime = "";
                    tv_banTime.setText("");
                    drawBuguangView(lightStart, banTime);
                }
                break;
            case R.id.cb_saveWaterMode:
                // Without permission the box is put back to the mode the server reported.
                if (waterRecycleAuth.equals("0")) {
                    cb_saveWaterMode.setChecked(waterSaveMode.equals("1") ? true : false);
                    Application.showToast("权限不足，不可设置节水模式");
                    return;
                }
                // Water mode needs both plant ids, because a later change in mode sends them to
                // getAutoPara and parses Pid as an int in getAutoParaSuccess.
                if (TextUtils.isEmpty(mPlantBean.getPid()) || TextUtils.isEmpty(mPlantBean.getLid())) {
                    cb_saveWaterMode.setChecked(false);
                    Application.showToast("植物设置不完善，不可开启节水模式");
                    return;
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        UiTool.setBlod(mTitle);
        // Looked up by id instead of bound, and it must exist before initData draws the default
        // range.
        timeView = findViewById(R.id.timeLine);
        mTitle.setText(Application.getStringText(R.string.equipment_setting));
        etEquipName.setText(mPlantBean.getEquipName());
        tvRight.setVisibility(View.VISIBLE);

        // The info reply arrives in equipmentInfoSuccess, which overwrites the name, group and
        // time fields set from the bean.
        map.put("Token", Account.getToken());
        map.put("Id", mPlantBean.getId());
        mPresenter.equipmentInfo(map);

        // Devices whose series is WG101 can never turn on water saving here, so onSave always
        // sends WaterMode "0" for them.
        if (mPlantBean.getSeries().equals("WG101")) {
            cb_saveWaterMode.setChecked(false);
            cb_saveWaterMode.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mGroupName.setText(mPlantBean.getGroupName());
        // Draws the whole day as one span until the info reply calls drawBuguangView with real
        // times.
        timeView.addShowTimePoint(1, 0, "00:00", 1, "24:00" , 0,"",0,"",0,"", 0, "");
    }


    @OnClick(R.id.tv_group)
    void onGroupClick() {
        // The list arrives in getGroupListSuccess, which opens the picker.
        mPresenter.getGroupList(Account.getToken());
    }
    @OnClick(R.id.et_equipName)
    void onDeviceNameClick(){
        // Without permission, editing is turned off for good on the first tap by removing the key
        // listener. With permission, focus is only re-enabled.
        if (nameAuth.equals("0")) {
            etEquipName.setFocusable(false);
            etEquipName.setFocusableInTouchMode(false);
            etEquipName.setKeyListener(null);
            Application.showToast("权限不足，不能修改设备名称");
        } else {
            etEquipName.setFocusable(true);
        }
    }

    @OnClick(R.id.tv_right)
    void onSave() {
        // Every key is written again on each save, so values from an earlier save never leak into
        // this one.
        map.put("Token", Account.getToken());
        // An empty name is sent unless nameAuth is exactly "1".
        map.put("EquipName", nameAuth.equals("1") ? etEquipName.getText().toString().trim() : "");
        if (cb_saveWaterMode.isChecked()) {
            map.put("WaterMode", "1");
        } else {
            map.put("WaterMode", "0");
        }
        // Without light-setting permission all three time fields go out empty. The null checks
        // keep Gson and the map free of nulls when the info reply left a field unset.
        if (LightSetAuth.equals("0")) {
            map.put("BanStart", "");
            map.put("BanStop", "");
            map.put("LightStart", "");
        } else {
            map.put("BanStart", banStartTime == null ? "" : banStartTime);
            map.put("BanStop", banEndTime == null ? "" : banEndTime);
            map.put("LightStart", lightStart == null ? "" : lightStart);
        }
        // groupId is only set by a selection in the group picker, so it stays empty unless the
        // user picks a group.
        map.put("GroupId", groupId == null ? "" : groupId);
        map.put("Id", equipmentId);
        // "1", "0" or empty. It stays empty until the checkbox or the light dialog sets it, and is
        // cleared on a permission denial.
        map.put("NotDisturb", notDisturb);
        map.put("LightNum", "");
        map.put("Cycle", "1");

        LogUtil.d(TAG, "保存的数据lightStart：" + lightStart +
                ",equipmentname:" + etEquipName.getText().toString().trim() +
                ",banStartTime:" + banStartTime + ",banStopTime:" + banEndTime +
                ",groupid:" + groupId + ",equipmentid:" + equipmentId);

        // A failed check has already shown its own toast. Nothing is sent and no loading is shown.
        if (judgeTimeQualify()) {
            // With no new light time the light-on flag is marked done, so only the no-light step
            // can block the save.
            if (!TextUtils.isEmpty(mBengin)) {
                EquipmentSettingHelper.setLightOn(mBengin, mUUID, mLongToothId);
            } else {
                isSetLightOnSuccess = true;
            }
            // The window is sent only when both ends hold second counts. judgeTimeQualify, run
            // just before, may have moved the end past 86400.
            if (!TextUtils.isEmpty(mNoDistrubStart) && !TextUtils.isEmpty(mNoDistrubEnd)) {
                EquipmentSettingHelper.setNoDisturb(mNoDistrubStart, mNoDistrubEnd, mUUID, mLongToothId);
            }
        } else {
            return;
        }
        showLoading();
        // The delay gives the device calls time to set the static flags. The task runs on the
        // Timer's thread, and only the presenter call is posted back to the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                hideLoading();
                // Either flag still false, for example after a failed device call or when no value
                // was sent, aborts the save with a failure toast.
                if (!isSetNoDisturbSuccess || !isSetLightOnSuccess) {
                    Application.showToast("设置失败");
                } else {
                    Run.onUiAsync(new Action() {
                        @Override
                        public void call() {
                            LogUtil.d(TAG, "开始保存设置的参数：" + new Gson().toJson(map));
                            mPresenter.setupEquipment(map);
                        }
                    });
                }
            }
        }, 3500);
    }

    @SuppressLint("NewApi")
    @OnClick(R.id.tv_lightStart)
    void clickLightStart() {
        if (LightSetAuth.equals("0")) {
            Application.showToast("权限不足，不能设置开启光照时间");
            return;
        }
        // Parses the current time into the fields. The picker's initial values are read into them
        // again right after the dialog is shown.
        if (!TextUtils.isEmpty(lightStart)) {
            int[] startTime = DateUtils.getHourAndMinute(lightStart);
            lightTimeHour = startTime[0];
            lightTimeMinute = startTime[1];
        }
        final AlertDialog lightTimeSetDialog = new AlertDialog.Builder(this).create();
        View disturbView = getLayoutInflater().inflate(R.layout.light_time_dialog, null);
        lightTimeSetDialog.setView(disturbView);
        TimePicker tp_lightTimeSet = disturbView.findViewById(R.id.tp_lightTimeSet);
        TextView tv_lightSetCancel = disturbView.findViewById(R.id.tv_lightTimeCancel);
        TextView tv_lightSetConfirm = disturbView.findViewById(R.id.tv_lightTimeConfirm);
        tp_lightTimeSet.setIs24HourView(true);
        lightTimeSetDialog.setCancelable(false);
        lightTimeSetDialog.show();

        // getCurrentHour and getCurrentMinute serve API levels before 23, and getHour and
        // getMinute serve the rest. This makes the fields match the picker even if the user
        // confirms without moving it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            lightTimeHour = tp_lightTimeSet.getCurrentHour();
            lightTimeMinute = tp_lightTimeSet.getCurrentMinute();
        } else {
            lightTimeHour = tp_lightTimeSet.getHour();
            lightTimeMinute = tp_lightTimeSet.getMinute();
        }
        LogUtil.d(TAG, "初始化的时间（开始时间）：" + lightTimeHour + ":" + lightTimeMinute);
        tp_lightTimeSet.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                lightTimeHour = hour;
                lightTimeMinute = minute;
                LogUtil.d(TAG, "tp_start（开始时间）:" + lightTimeHour + ",minute:" + lightTimeMinute);
            }
        });
        tv_lightSetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightTimeSetDialog.dismiss();
            }
        });
        tv_lightSetConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightTimeSetDialog.dismiss();
                // Stored first so judgeTimeQualify checks the new time against the current window.
                // Failure puts back the shown value, as the comment below says.
                lightStart = DateUtils.formatTime(lightTimeHour) + ":" + DateUtils.formatTime(lightTimeMinute);
                int needHour;
                // Shifts the picked hour back by eight and wraps anything at or before 08:00 up by
                // 24, so the result lies in 60..86400 s. For example, 07:30 gives 23 h, so mBengin
                // is 84600. 08:00 gives 24 h, so 86400. 08:01 gives 0 h, so 60.
                if (((lightTimeHour - 8 < 0) || (lightTimeHour - 8 == 0 && lightTimeMinute == 0))) {
                    needHour = lightTimeHour - 8 + 24;
                } else {
                    needHour = lightTimeHour - 8;
                }
                // While the window box is unchecked, any window values are dropped so the check
                // and the timeline see no window.
                if (!cb_disturbTime.isChecked()) {
                    notDisturb = "0";
                    banStartTime = "";
                    banEndTime = "";
                    banStartHour = 0;
                    banStartMinute = 0;
                    banEndHour = 0;
                    banEndMinute = 0;
                } else {
                    notDisturb = "1";
                }
                // On failure, the displayed previous time is restored into lightStart and the hour
                // and minute fields. mBengin keeps the last accepted value.
                if (!judgeTimeQualify()) {
                    lightStart = tvLightStart.getText().toString().trim();
                    int lightStartSec = (int) DateUtils.getTimeSecondNoZone(lightStart);
                    lightTimeHour = lightStartSec / 3600;
                    lightTimeMinute = lightStartSec % 3600 / 60;
                    LogUtil.d(TAG, "设置的补光开启时间设置不合理，显示上次的时间：小时部分：" + lightTimeHour + ",分钟部分：" + lightTimeMinute);
                } else {
                    // Only a time that passes the check is kept for the device, and its flag is
                    // marked as set.
                    mBengin = (needHour * 60 * 60 + lightTimeMinute * 60) + "";
                    isSetLightOnSuccess = true;
                    tvLightStart.setText(lightStart);
                    drawBuguangView(lightStart, banTime);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    @OnClick(R.id.ll_banTimeLayout)
    void clickBantimeSet() {
        if (LightSetAuth.equals("0")) {
            Application.showToast("权限不足，不能设置禁止光照时间");
            return;
        }
        // Builds the dialog fresh on each tap. Both pickers run in 24-hour mode and the dialog can
        // only be closed by its buttons.
        final AlertDialog disturbDialog = new AlertDialog.Builder(this).create();
        View disturbView = getLayoutInflater().inflate(R.layout.disturb_time_dialog, null);
        disturbDialog.setView(disturbView);
        final TimePicker tp_start = disturbView.findViewById(R.id.tp_disturbStartTime);
        final TimePicker tp_stop = disturbView.findViewById(R.id.tp_disturbEndTime);
        TextView tv_disturbSetCancel = disturbView.findViewById(R.id.tv_disturbSetCancel);
        TextView tv_disturbSetConfirm = disturbView.findViewById(R.id.tv_disturbSetConfirm);
        tp_start.setIs24HourView(true);
        tp_stop.setIs24HourView(true);
        disturbDialog.setCancelable(false);
        disturbDialog.show();
        // Reads the pickers' initial values into the hour and minute fields. Confirming without
        // moving a picker still uses what it shows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            banStartHour = tp_start.getCurrentHour();
            banStartMinute = tp_start.getCurrentMinute();
            banEndHour = tp_stop.getCurrentHour();
            banEndMinute = tp_stop.getCurrentMinute();
        } else {
            banStartHour = tp_start.getHour();
            banStartMinute = tp_start.getMinute();
            banEndHour = tp_stop.getHour();
            banEndMinute = tp_stop.getMinute();
        }
        LogUtil.d(TAG, "初始化的时间（开始时间）：" + banStartHour + ":" + banStartMinute + ",结束时间：" + banEndHour + ":" + banEndMinute);
        tp_start.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                banStartHour = hour;
                banStartMinute = minute;
                LogUtil.d(TAG, "tp_start（开始时间）:" + banStartHour + ",minute:" + banStartMinute);
            }
        });
        tp_stop.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                banEndHour = hour;
                banEndMinute = minute;
                LogUtil.d(TAG, "tp_stop(结束时间):" + banEndHour + ",minute:" + banEndMinute);
            }
        });
        tv_disturbSetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disturbDialog.dismiss();
            }
        });
        tv_disturbSetConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disturbDialog.dismiss();
                // Display strings are built before the hours are shifted below, so they keep the
                // picked wall-clock times.
                banStartTime = DateUtils.formatTime(banStartHour) + ":" + DateUtils.formatTime(banStartMinute);
                banEndTime = DateUtils.formatTime(banEndHour) + ":" + DateUtils.formatTime(banEndMinute);
                LogUtil.d(TAG, "设置完的禁止光照时间：" + banStartTime + ",banEndTime:" + banEndTime);
                // Same eight-hour shift and wrap as the light time, but written back into the hour
                // fields. For example, a start of 22:00 becomes 14, so mNoDistrubStart is 50400.
                if ((banStartHour - 8 < 0) || (banStartHour - 8 == 0 && banStartMinute == 0)) {
                    banStartHour = banStartHour - 8 + 24;
                } else {
                    banStartHour = banStartHour - 8;
                }
                mNoDistrubStart = (banStartHour * 60 * 60 + banStartMinute * 60) + "";

                // End of the window, shifted the same way. For example, 06:00 becomes 22, so
                // 79200. For a window of 06:00~10:00 the end becomes 7200, which is below its
                // start of 79200. judgeTimeQualify then lifts the end to 93600.
                if (((banEndHour - 8 < 0) || (banEndHour - 8 == 0 && banEndMinute == 0))) {
                    banEndHour = banEndHour - 8 + 24;
                } else {
                    banEndHour = banEndHour - 8;
                }
                mNoDistrubEnd = (banEndHour * 60 * 60 + banEndMinute * 60) + "";
                // The zero-padded "HH:mm" strings compare correctly as text. Equal times only show
                // a toast, and the values just computed stay in the fields.
                int banTimeCompare = banStartTime.compareTo(banEndTime);
                if (banTimeCompare == 0) {
                    Application.showToast(R.string.disturb_time_equal_text);
                } else if (!judgeTimeQualify()) {
                    banStartHour = 0;
                    banEndHour = 0;
                    banStartMinute = 0;
                    banEndMinute = 0;
                    banStartTime = "";
                    banEndTime = "";
                    mNoDistrubStart = "";
                    mNoDistrubEnd = "";
                    tv_banTime.setText("");
                    drawBuguangView(lightStart, banTime);
                } else {
                    // Shown as "start~end" in the same format that equipmentInfoSuccess uses for
                    // the server's window.
                    String bTime = banStartTime + "~" + banEndTime;
                    tv_banTime.setText(bTime);
                    drawBuguangView(lightStart, banTime);
                }
            }
        });
    }


    /**
     * Shows a toast and returns false for the first rule a value breaks. As a side effect it may
     * lift mNoDistrubEnd by a day and may set isSetNoDisturbSuccess. It is called from both
     * dialogs and from onSave.
     */
    private boolean judgeTimeQualify() {                //判断时间是否合理
        // The light-start test runs only when the light time and both window ends are set.
        // Otherwise it is skipped.
        if (!TextUtils.isEmpty(banEndTime) && !TextUtils.isEmpty(banStartTime) && !TextUtils.isEmpty(lightStart)) {
            long noDisStart = DateUtils.getTimeSecondNoZone(banStartTime);
            long noDisStop = DateUtils.getTimeSecondNoZone(banEndTime);
            long begin = DateUtils.getTimeSecondNoZone(lightStart);
            // A window of 00:00~00:00 passes at once, which also skips the length checks below.
            if (noDisStart == 0 && noDisStop == 0) {          //00:00~00:00情况不限制时间范围
                return true;
            }
            LogUtil.d(TAG, "judgeTimeQualify noDisStart:" + noDisStart + ",noDisStop:" + noDisStop + ",lightStart:" + begin);
            // A window inside one day rejects a light start within [start, stop], ends included.
            // For example, with 10:00~14:00, a start of 12:00 or 14:00 fails.
            if (noDisStop > noDisStart) {               //正常情况下设置的时间
                if (begin >= noDisStart && begin <= noDisStop) {
                    Application.showToast("开启光照时间不能在禁止光照时间段之间");
                    return false;
                }
            } else {                                    //跨零点的防打扰时间
                // A window that crosses midnight, such as 22:00~06:00, rejects a start at or after
                // 22:00 or at or before 06:00.
                if (begin <= noDisStop || begin >= noDisStart) {
                    Application.showToast("开启光照时间不能在禁止光照时间段之间");
                    return false;
                }
            }
        }
        // Exactly one end set is an error. Both ends empty means no window and marks that step as
        // done.
        if (TextUtils.isEmpty(mNoDistrubStart) && !TextUtils.isEmpty(mNoDistrubEnd)) {
            Application.showToast("禁止光照开始时间不能为空");
            return false;
        } else if (!TextUtils.isEmpty(mNoDistrubStart) && TextUtils.isEmpty(mNoDistrubEnd)) {
            Application.showToast("禁止光照结束时间不能为空");
            return false;
        } else if (!TextUtils.isEmpty(mNoDistrubStart) && !TextUtils.isEmpty(mNoDistrubEnd)) {
            // If the shifted end is not after the start, one day is added to it. This mutates the
            // field that onSave later sends.
            if (Integer.valueOf(mNoDistrubEnd) - Integer.valueOf(mNoDistrubStart) <= 0) {
                mNoDistrubEnd = "" + (Integer.valueOf(mNoDistrubEnd) + 24 * 60 * 60);
            }
            // Length is measured on the wall-clock strings. For a window crossing midnight a day
            // is added. With a limit of 8, 22:00~06:00 gives 28800 s, which is allowed, and
            // 22:00~07:00 gives 32400 s, which is rejected.
            if ((DateUtils.getTimeSecondNoZone(banEndTime) - DateUtils.getTimeSecondNoZone(banStartTime)) < 0
                    && ((DateUtils.getTimeSecondNoZone(banEndTime) + 24 * 60 * 60) - DateUtils.getTimeSecondNoZone(banStartTime) > leastNoLedTime * 60 * 60)) {
                Application.showToast("禁止光照时间不能超过" + leastNoLedTime + "小时");
                return false;
            } else if (DateUtils.getTimeSecondNoZone(banEndTime) - DateUtils.getTimeSecondNoZone(banStartTime) > leastNoLedTime * 60 * 60) {
                Application.showToast("禁止光照时间不能超过" + leastNoLedTime + "小时");
                return false;
            }
        } else {
            isSetNoDisturbSuccess = true;
        }
        return true;
    }

    @Override
    public void getGroupListSuccess(List<GroupRspModel.ListBean> groupCards) {
        // Dims the activity to 0.19 alpha while the list is shown. Picking a card only updates the
        // local groupId and label, which the next save sends.
        GroupListPopupWindow popupWindow = new GroupListPopupWindow(this);
        ActivityUtil.setBackgroundAlpha(this, 0.19f);
        popupWindow.addData(groupCards);
        popupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        popupWindow.setOnSelectListener(new GroupListPopupWindow.SelectListener() {
            @Override
            public void selected(GroupRspModel.ListBean card) {
                mName = card.getGroupName();
                groupId = card.getId();
                mGroupName.setText(mName);
            }
        });
    }

    @Override
    public void setupEquipmentSuccess(EquipmentSetupModel model) {
        // Asks the main and list screens to refresh before this screen closes.
        EventBus.getDefault().post(new tortelin.com.yanghuaji.model.MessageEvent("MAIN_ACTIVITY_REFRESH"));
        EventBus.getDefault().post(new MessageEvent("VERTICAL_RECYLER_REFRESH"));
        EventBus.getDefault().post(new tortelin.com.yanghuaji.model.MessageEvent("HORIZONTALRECYLER_REFRESH"));
        model.save();
        // An unchanged water mode closes the screen. A changed one goes on to fetch parameters,
        // and the screen closes later from the LongTooth response path.
        if (mPlantBean.getWaterMode().equals(cb_saveWaterMode.isChecked() ? "1" : "0")) {
            finish();
        } else {                                    //节水模式有变化，获取智能参数后下发
            mPresenter.getAutoPara(equipmentId, mPlantBean.getPid(), mPlantBean.getLid());
        }
    }


    /**
     * Draws the lit spans on the timeline from the light start and the current window. It is a
     * branch for each layout: the lit span crosses midnight or not, the window crosses midnight or
     * not, and where the two overlap. When they overlap, the lit time is pushed later so it still
     * totals 24 - banTime hours.
     */
    public void drawBuguangView(String startLightTime, int banTime) {    //startLightTime 补光开始时间，banTime 禁止光照时长（小时）
        try {
            String[] beginTime = startLightTime.split(":");
            int bgHour = Integer.parseInt(beginTime[0]);
            int bgMinute = Integer.parseInt(beginTime[1]);
            // Two hours in seconds. When two labels would be closer than this, one of them is
            // passed as "".
            int TIME_INTERVAL = 2 * 60 * 60;
            // Total lit seconds per day. With banTime 8 this is 57600.
            int deltaTotalVal = (24 - banTime) * 60 * 60;             //补光时间段
            int lightStartTimeSec = (int) DateUtils.getTimeSecondNoZone(startLightTime);  //补光开始时间
            // May go past 24. For example, 18:00 with banTime 8 gives 34, which marks a lit span
            // crossing midnight. bgStr is built from this unwrapped value.
            int bgEndHour = bgHour + (24 - banTime);
            int bgEndMinute = bgMinute;
            int deltaPeroid1Val;
            int deltaPeroid2Val;
            int deltaPeroid3Val;
            int bgTimeSec;
            String bgStr = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
            String bgTimePeroid1 = "";
            String bgTimePeroid2 = "";
            String bgTimePeroid3 = "";

            // An unchecked box also clears the shared window fields, so this draw and any later
            // check or save see no window.
            if (!cb_disturbTime.isChecked()) {
                banStartTime = "";
                banEndTime = "";
                banStartHour = 0;
                banStartMinute = 0;
                banEndHour = 0;
                banEndMinute = 0;
            }
            // An empty start fails the parse above before this test and ends in the catch.
            if (!TextUtils.isEmpty(startLightTime)) {                               //补光开始时间不为空
                if ((TextUtils.isEmpty(banStartTime) && TextUtils.isEmpty(banEndTime))) {  //禁止光照时间为空

                    // No window, and the lit span crosses midnight. With start 18:00 and banTime
                    // 8: p1 = 86400 - 64800 = 21600 and p2 = 57600 - 21600 = 36000, so "10:00".
                    // The lit spans are 00:00~10:00 and 18:00~24:00.
                    if (bgEndHour > 24 || (bgEndHour == 24 && bgEndMinute > 0)) {                        //补光时间段过0点，禁止光照时间段没有设置
                        LogUtil.d(TAG, "一、补光时间段过0点，禁止光照时间段没有设置");
                        deltaPeroid1Val = 24 * 60 * 60 - lightStartTimeSec;
                        deltaPeroid2Val = deltaTotalVal - (deltaPeroid1Val);
                        bgEndHour = deltaPeroid2Val / 3600;
                        bgEndMinute = deltaPeroid2Val % 3600 / 60;
                        bgTimePeroid2 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                        LogUtil.d(TAG, "drawBuguangView 禁止光照时间没有设置，补光结束时间过0点(bgTimePeroid2):" + bgTimePeroid2);

                        timeView.addShowTimePoint(2, 0, "00:00", 1, bgTimePeroid2, 0, startLightTime, 1, "24:00", 0, "", 0, "");
                        timeView.addDistinctTimeRange(2, 0, "00:00", 1, bgTimePeroid2, 0, startLightTime, 1, "24:00", 0, "", 0, "");

                    } else {                                                           //补光时间段不过0点,禁止光照时间段没有设置
                        LogUtil.d(TAG, "一2、补光时间段不过0点，禁止光照时间段没有设置");

                        bgTimePeroid1 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                        LogUtil.d(TAG, "startLightTime:" + startLightTime + ",bgTimePeroid1:" + bgTimePeroid1);

                        // A start at 00:00 drops the "00:00" label and an end of exactly 24:00
                        // drops the "24:00" label, so the same edge is not labelled twice.
                        if (lightStartTimeSec == 0) {
                            timeView.addShowTimePoint(2, 1, "", 0, "24:00", 0, startLightTime, 1, bgTimePeroid1, 0, "", 0, "");
                        } else if (bgTimePeroid1.equals("24:00")) {
                            timeView.addShowTimePoint(2, 1, "00:00", 0, "", 0, startLightTime, 1, bgTimePeroid1, 0, "", 0, "");
                        } else {
                            timeView.addShowTimePoint(2, 1, "00:00", 0, "24:00", 0, startLightTime, 1, bgTimePeroid1, 0, "", 0, "");
                        }
                        // No window and no midnight crossing gives one lit span, for example
                        // 06:00~22:00 for a 06:00 start with banTime 8.
                        timeView.addDistinctTimeRange(1, 0, startLightTime, 1, bgTimePeroid1, 0, "", 0, "", 0, "", 0, "");
                    }
                } else {                      //禁止光照时间不为空
                    // From here on a window is set. Its ends are wall-clock seconds, compared with
                    // the unshifted light start.
                    int banStartTimeSec = (int) DateUtils.getTimeSecondNoZone(banStartTime);
                    int banStopTimeSec = (int) DateUtils.getTimeSecondNoZone(banEndTime);
                    // The lit span crosses midnight. The end is wrapped back into the day, for
                    // example 34:00 becomes 10:00, which is 36000 s.
                    if (bgEndHour > 24 || (bgEndHour == 24 && bgEndMinute > 0)) {                       //补光时间段过0点
                        bgEndHour = bgEndHour - 24;
                        bgEndMinute = bgMinute;
                        bgTimePeroid2 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                        bgTimeSec = (int) DateUtils.getTimeSecondNoZone(bgTimePeroid2); //补光跨0点时间结束时间（时分秒）
                        // Window within one day that ends no later than 23:59. A window ending at
                        // 00:00 fails start < stop and takes the midnight-crossing branch.
                        if (banStartTimeSec < banStopTimeSec && banStopTimeSec <= 24 * 60 * 60 - 60) {
                            if (lightStartTimeSec > banStopTimeSec) {       //禁止光照时间段在补光时间段之间
                                // The window ends before the light starts. If it also starts after
                                // the wrapped end (10:00 in the example), it misses the lit time
                                // and the drawing matches the no-window case.
                                if (banStartTimeSec > bgTimeSec) {      //禁止光照时间段和补光时间段没有任何交集

                                    LogUtil.d(TAG, "二1、禁止光照时间段和补光时间段没有任何交集");
                                    timeView.addShowTimePoint(2, 0, "00:00", 1, bgTimePeroid2, 0, startLightTime, 1, "24:00", 0, "", 0, "");
                                    timeView.addDistinctTimeRange(2, 0, "00:00", 1, bgTimePeroid2, 0, startLightTime, 1, "24:00", 0, "", 0, "");
                                } else {           //禁止光照时间段在补光时间段跨零点部分有交集（左边）
                                    LogUtil.d(TAG, "二2、禁止光照时间段在补光时间跨零点部分有交集（左边）");

                                    // The window cuts the morning part, so that part resumes after
                                    // the window and runs longer. Start 18:00, window 08:00~12:00:
                                    // p1 21600, p2 28800, p3 = 57600 - 21600 - 28800 + 43200 =
                                    // 50400, so "14:00". The lit spans are 00~08, 12~14 and 18~24,
                                    // which total 16 h.
                                    deltaPeroid1Val = 24 * 60 * 60 - lightStartTimeSec;
                                    deltaPeroid2Val = banStartTimeSec;
                                    deltaPeroid3Val = deltaTotalVal - (deltaPeroid1Val) - deltaPeroid2Val + banStopTimeSec;
                                    bgEndHour = deltaPeroid3Val / 3600;
                                    bgEndMinute = deltaPeroid3Val % 3600 / 60;
                                    bgTimePeroid3 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                                    LogUtil.d(TAG, "补光时间段过0点，禁止光照时间不过0点,禁止光照时间段在补光时间段的左边区域" +
                                            ("startLightTime:" + startLightTime + ",bgTimePeroid1:" + bgTimePeroid1 + ",banStartTime:" + banStartTime + ",bgTimePeroid3：" + bgTimePeroid3));
                                    // A window ending before 02:00 sits too close to the "00:00"
                                    // label, so its end label is blanked.
                                    if (banStopTimeSec < TIME_INTERVAL) {
                                        timeView.addShowTimePoint(3, 0, "00:00", 1, banStartTime, 0, "", 1, bgTimePeroid3, 0, startLightTime, 1, "24:00");
                                    } else {
                                        timeView.addShowTimePoint(3, 0, "00:00", 1, banStartTime, 0, banEndTime, 1, bgTimePeroid3, 0, startLightTime, 1, "24:00");
                                    }
                                    timeView.addDistinctTimeRange(3, 0, "00:00", 1, banStartTime, 0, banEndTime, 1, bgTimePeroid3, 0, startLightTime, 1, "24:00");
                                }

                            } else {
                                // The window falls inside the evening part after the light start.
                                // Only this layout is drawn. A window starting at or before the
                                // light start is only logged.
                                if (banStartTimeSec > lightStartTimeSec) {   //禁止光照时间段在补光时间段的右边区域有交集（右边）（开始时间和结束时间都在右边）
                                    LogUtil.d(TAG, "二3、补光时间段过0点，禁止光照时间段不过0点，禁止光照时间段在补光时间段的右边区域有交集");

                                    // Start 18:00, window 20:00~22:00: p1 7200, p2 = 86400 - 79200
                                    // = 7200, p3 = 57600 - 7200 - 7200 = 43200, so "12:00". The
                                    // lit spans are 00~12, 18~20 and 22~24, which total 16 h.
                                    deltaPeroid1Val = banStartTimeSec - lightStartTimeSec;
                                    deltaPeroid2Val = 86400 - banStopTimeSec;
                                    deltaPeroid3Val = deltaTotalVal - (deltaPeroid1Val) - deltaPeroid2Val;
                                    bgEndHour = deltaPeroid3Val / 3600;
                                    bgEndMinute = deltaPeroid3Val % 3600 / 60;
                                    bgTimePeroid3 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                                    LogUtil.d(TAG, "补光时间段过0点，禁止光照时间不过0点,禁止光照时间段在补光时间段的右边区域" +
                                            ("(startLightTime):" + startLightTime + ",banStartTime:" + banStartTime + ",banEndTime:" + banEndTime + ",bgTimePeroid3:" + bgTimePeroid3));

                                    // Blanks the window-start label when the window ends within 2
                                    // h of the light start, or blanks the window-end label when it
                                    // starts within 2 h of midnight.
                                    if ((banStopTimeSec - lightStartTimeSec) < TIME_INTERVAL) {
                                        timeView.addShowTimePoint(3, 0, "00:00", 1, bgTimePeroid3, 0, startLightTime, 1, banStartTime, 0, "", 1, "24:00");
                                    } else if ((24 * 60 * 60 - banStartTimeSec) < TIME_INTERVAL) {
                                        timeView.addShowTimePoint(3, 0, "00:00", 1, bgTimePeroid3, 0, startLightTime, 1, "", 0, banEndTime, 1, "24:00");
                                    } else {
                                        timeView.addShowTimePoint(3, 0, "00:00", 1, bgTimePeroid3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, "24:00");
                                    }
                                    timeView.addDistinctTimeRange(3, 0, "00:00", 1, bgTimePeroid3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, "24:00");
                                } else {              //禁止光照时间段的开始时间小于补光时间开始时间，此种情况不考虑（补光开启时间在禁止光照时间段范围内）
                                    LogUtil.d(TAG, "补光时间段过0点，禁止光照时间不过0点,禁止光照时间段中的开始时间小于补光时间开始时间，此种情况不考虑（补光开启时间在禁止光照时间段范围内）");

                                }
                            }
                        } else {
                            LogUtil.d(TAG, "三、补光时间段过0点，禁止光照时间过0点");

                            // Both the lit span and the window cross midnight. Light runs up to
                            // the window start and resumes after its end. Start 18:00, window
                            // 22:00~02:00: p1 14400, p2 = 57600 - 14400 + 7200 = 50400, so
                            // "14:00". The lit spans are 18~22 and 02~14.
                            deltaPeroid1Val = banStartTimeSec - lightStartTimeSec;
                            deltaPeroid2Val = deltaTotalVal - (deltaPeroid1Val) + banStopTimeSec;
                            bgEndHour = deltaPeroid2Val / 3600;
                            bgEndMinute = deltaPeroid2Val % 3600 / 60;
                            bgTimePeroid2 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                            // When the resumed span ends before 02:00, the "00:00" label is
                            // blanked.
                            if (deltaPeroid2Val < TIME_INTERVAL) {
                                timeView.addShowTimePoint(3, 0, startLightTime, 1, banStartTime, 0, "24:00", 1, "", 0, banEndTime, 1, bgTimePeroid2);
                            } else {
                                timeView.addShowTimePoint(3, 0, startLightTime, 1, banStartTime, 0, "24:00", 1, "00:00", 0, banEndTime, 1, bgTimePeroid2);
                            }
                            timeView.addDistinctTimeRange(2, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 0, "", 1, "");

                            LogUtil.d(TAG, "补光时间段过0点，禁止光照时间过0点(startLightTime):" + startLightTime + ",banStartTime:" + banStartTime + ",banEndTime:" + banEndTime + ",bgTimePeroid2:" + bgTimePeroid2);

                        }
                    } else if (banStartTimeSec < banStopTimeSec && banStopTimeSec <= 24 * 60 * 60 - 60) {  //补光时间段不过0点，禁止光照时间段不过0点
                        LogUtil.d(TAG, "补光时间段不过0点，禁止光照时间段不过0点");

                        int bgStrSec = (int) DateUtils.getTimeSecondNoZone(bgStr);
                        // The window overlaps the lit span [start, end], ends included. Only a
                        // window starting after the light start is drawn. Any other overlap draws
                        // nothing.
                        if (banStartTimeSec <= bgStrSec && banStopTimeSec >= lightStartTimeSec) {
                            if (banStartTimeSec > lightStartTimeSec) {                    //禁止时间段开始时间在亮灯时间段中间
                                if (banStopTimeSec < bgStrSec) {             //禁止光照时间段在补光时间段中间，不能在左边也不能在右边
                                    LogUtil.d(TAG, "四2、补光时间段不过0点，禁止光照时间段不过0点，禁止光照时间段在补光时间段的范围内");

                                    // Window inside the lit span. Light is pushed past the window
                                    // end. Start 06:00, window 10:00~12:00: p2 = 57600 - 14400 +
                                    // 43200 = 86400, so "24:00". A window of 10:00~13:00 gives
                                    // 90000, which goes to the next branch.
                                    deltaPeroid1Val = banStartTimeSec - lightStartTimeSec;
                                    deltaPeroid2Val = deltaTotalVal - (deltaPeroid1Val) + banStopTimeSec;
                                    // At most one day means the pushed end stays at or before
                                    // midnight.
                                    if (deltaPeroid2Val <= 24 * 60 * 60) {
                                        LogUtil.d(TAG, "四3、补光时间段不过0点，禁止光照时间段不过0点，加上禁止光照时间段后补光时间段不过0点");
                                        bgEndHour = deltaPeroid2Val / 3600;
                                        bgEndMinute = deltaPeroid2Val % 3600 / 60;
                                        bgTimePeroid2 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                                        // Label thinning. The window start is dropped near
                                        // midnight, the window end is dropped when it lies within
                                        // 2 h of the light start, and the start is dropped when
                                        // the pushed end lies within 2 h of it.
                                        if (24 * 60 * 60 - banStartTimeSec < TIME_INTERVAL) {
                                            timeView.addShowTimePoint(3, 0, startLightTime, 1, "", 0, banEndTime, 1, "", 0, "00:00", 1, "24:00");
                                        } else {
                                            if (banStopTimeSec - lightStartTimeSec < TIME_INTERVAL) {
                                                timeView.addShowTimePoint(3, 0, startLightTime, 1, banStartTime, 0, "", 1, bgTimePeroid2, 0, "00:00", 0, "24:00");
                                            } else {
                                                if (deltaPeroid2Val - banStartTimeSec < TIME_INTERVAL) {
                                                    timeView.addShowTimePoint(3, 0, startLightTime, 1, "", 0, banEndTime, 1, bgTimePeroid2, 0, "00:00", 0, "24:00");
                                                } else {
                                                    timeView.addShowTimePoint(3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 0, "00:00", 0, "24:00");
                                                }
                                            }
                                        }
                                        timeView.addDistinctTimeRange(2, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 0, "", 1, "");
                                    } else {
                                        LogUtil.d(TAG, "四4、补光时间段不过0点，禁止光照时间段不过0点，加上禁止光照时间段后补光时间段过0点");

                                        // The pushed end passes midnight and wraps. With 90000, p3
                                        // is 3600, so "01:00", and the lit spans are 00~01, 06~10
                                        // and 13~24.
                                        deltaPeroid3Val = deltaPeroid2Val - 24 * 60 * 60;
                                        bgEndHour = deltaPeroid3Val / 3600;
                                        bgEndMinute = deltaPeroid3Val % 3600 / 60;
                                        bgTimePeroid3 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                                        timeView.addShowTimePoint(3, 0, "00:00", 1, bgTimePeroid3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, "24:00");
                                        timeView.addDistinctTimeRange(3, 0, "00:00", 1, bgTimePeroid3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, "24:00");
                                    }

                                } else {                                     //禁止光照时间段开始时间在亮灯时间段中间，结束时间不在补光时间段范围内
                                    // The window starts inside the lit span but ends after its
                                    // natural end. The same push is applied, using the window end.
                                    deltaPeroid1Val = banStartTimeSec - lightStartTimeSec;
                                    deltaPeroid2Val = deltaTotalVal - (deltaPeroid1Val) + banStopTimeSec;
                                    // The push stays within the day. It is also required to be
                                    // positive.
                                    if (deltaPeroid2Val <= 24 * 60 * 60 && deltaPeroid2Val > 0) {
                                        LogUtil.d(TAG, "四5、补光时间段不过0点，禁止光照时间段不过0点，禁止光照时间段的开始时间在补光时间段的范围内，但是禁止光照结束时间不在补光时间范围内，加上禁止光照时间段不超过0点");

                                        bgEndHour = deltaPeroid2Val / 3600;
                                        bgEndMinute = deltaPeroid2Val % 3600 / 60;
                                        bgTimePeroid2 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                                        if (24 * 60 * 60 - banStartTimeSec < TIME_INTERVAL) {
                                            timeView.addShowTimePoint(3, 0, startLightTime, 1, "", 0, banEndTime, 1, "", 0, "00:00", 1, "24:00");
                                        } else {
                                            if (deltaPeroid2Val - banStartTimeSec < TIME_INTERVAL) {
                                                timeView.addShowTimePoint(3, 0, startLightTime, 1, "", 0, banEndTime, 1, bgTimePeroid2, 0, "00:00", 0, "24:00");
                                            } else {
                                                timeView.addShowTimePoint(3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 0, "00:00", 0, "24:00");
                                            }
                                        }
                                        timeView.addDistinctTimeRange(2, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 0, "00:00", 1, "");
                                    } else {
                                        LogUtil.d(TAG, "四6、补光时间段不过0点，禁止光照时间段不过0点，禁止光照时间段的开始时间在补光时间段的范围内，但是禁止光照结束时间不在补光时间范围内，加上禁止光照时间段超过0点");

                                        // The pushed end passes midnight and is wrapped by
                                        // subtracting 86400. The range below runs to 24:00 and
                                        // then from 00:00 to the wrapped end.
                                        deltaPeroid3Val = deltaPeroid2Val - 24 * 60 * 60;
                                        bgEndHour = deltaPeroid3Val / 3600;
                                        bgEndMinute = deltaPeroid3Val % 3600 / 60;
                                        bgTimePeroid2 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);
                                        if (24 * 60 * 60 - banStartTimeSec < TIME_INTERVAL) {
                                            timeView.addShowTimePoint(3, 0, startLightTime, 1, "", 0, banEndTime, 1, "", 0, "00:00", 1, "24:00");
                                        } else {
                                            if (deltaPeroid2Val - banStartTimeSec < TIME_INTERVAL) {
                                                timeView.addShowTimePoint(3, 0, startLightTime, 1, "", 0, banEndTime, 1, bgTimePeroid2, 0, "00:00", 0, "24:00");
                                            } else {
                                                timeView.addShowTimePoint(3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 0, "00:00", 0, "24:00");
                                            }
                                        }
                                        timeView.addDistinctTimeRange(3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, "24:00", 0, "00:00", 1, bgTimePeroid2);
                                    }
                                }
                            }
                        } else {             //禁止光照时间段和补光时间段没有任何交集
                            // No overlap, so the lit span is drawn alone, from the start to bgStr.
                            LogUtil.d(TAG, "四1、补光时间段不过0点，禁止光照时间段不过0点,禁止补光时间段和补光时间段没有任何交集并且在补光时间段的右边区域或者左边区域");

                            timeView.addShowTimePoint(2, 0, startLightTime, 1, bgStr, 0, "24:00", 1, "00:00", 0, "", 1, "");
                            timeView.addDistinctTimeRange(1, 0, startLightTime, 1, bgStr, 0, "", 1, "", 0, "", 1, "");
                        }
                    } else {      //禁止光照时间段过0点
                        // The window crosses midnight while the lit span does not. A window
                        // starting after the lit end touches no lit time.
                        int bgEndStrSec = (int) DateUtils.getTimeSecondNoZone(bgStr);
                        if (banStartTimeSec > bgEndStrSec) {  //禁止光照时间段和补光时间段没有任何交集
                            LogUtil.d(TAG, "五1、补光时间段不过0点，禁止光照时间段过0点，补光时间段和禁止光照时间段没有任何交集");

                            timeView.addShowTimePoint(2, 0, startLightTime, 1, bgStr, 1, "00:00", 0, "24:00", 0, "", 1, "");
                            timeView.addDistinctTimeRange(1, 0, startLightTime, 1, bgStr, 0, "", 1, "", 0, "", 1, "");
                        } else {               //禁止光照时间段和补光时间段有交集
                            LogUtil.d(TAG, "五2、补光时间段不过0点，禁止光照时间段过0点，禁止光照时间段的开始时间和补光时间段有交集");

                            // The window starts inside the lit span, so light resumes at its end.
                            // Start 06:00, window 20:00~02:00: p1 50400, p2 = 57600 - 50400 + 7200
                            // = 14400, so "04:00". The lit spans are 06~20 and 02~04.
                            deltaPeroid1Val = banStartTimeSec - lightStartTimeSec;
                            deltaPeroid2Val = deltaTotalVal - (deltaPeroid1Val) + banStopTimeSec;
                            bgEndHour = deltaPeroid2Val / 3600;
                            bgEndMinute = deltaPeroid2Val % 3600 / 60;
                            bgTimePeroid2 = DateUtils.formatTime(bgEndHour) + ":" + DateUtils.formatTime(bgEndMinute);

                            timeView.addShowTimePoint(3, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 1, "00:00", 0, "24:00");
                            timeView.addDistinctTimeRange(2, 0, startLightTime, 1, banStartTime, 0, banEndTime, 1, bgTimePeroid2, 0, "", 1, "");
                        }
                    }
                }
            }
            else {
                LogUtil.d(TAG, "drawBuguangView 没有设置光照开启时间，图中不做任何绘制！");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            LogUtil.d(TAG, "drawBuguangView exception:" + e.getMessage());

        }
    }


    @Override
    public void equipmentInfoSuccess(EquipmentInfoModel model) {
        // Fills the form from the server reply. The window box is checked when either ban string
        // is non-empty, and the reply's BanTime sets both banTime and the length limit.
        final String equipmentname = model.getEquipName();
        mGroupName.setText(model.getGroupName());
        etEquipName.setText(equipmentname);
        // Name editing is disabled here too, so a user without permission cannot edit before
        // tapping.
        if (nameAuth.equals("0")) {
            etEquipName.setFocusable(false);
            etEquipName.setFocusableInTouchMode(false);
            etEquipName.setKeyListener(null);
        } else {
            etEquipName.setFocusable(true);
            etEquipName.setFocusableInTouchMode(true);
            etEquipName.setSelection(equipmentname.length());
        }
        waterSaveMode = model.getWaterMode();
        cb_saveWaterMode.setChecked(waterSaveMode.equals("1") ? true : false);
        lightStart = model.getLightStart();
        tvLightStart.setText(lightStart);

        banStartTime = model.getBanStart();
        banEndTime = model.getBanStop();
        // disturbMode keeps the server's state, which the permission-denied path uses to put the
        // checkbox back.
        if (TextUtils.isEmpty(banStartTime) && TextUtils.isEmpty(banEndTime)) {
            tv_banTime.setText("");
            disturbMode = "0";
        } else {
            disturbMode = "1";
            String bTime = banStartTime + "~" + banEndTime;
            tv_banTime.setText(bTime);
        }
        cb_disturbTime.setChecked(disturbMode.equals("1") ? true : false);
        ll_banTimeLayout.setVisibility(disturbMode.equals("1") ? View.VISIBLE : View.GONE);

        // An empty BanTime keeps banTime at 0 and the limit at 8, so a full 24 h lit span is
        // drawn.
        String banLightTime = model.getBanTime();
        if (!TextUtils.isEmpty(banLightTime)) {
            banTime = Integer.parseInt(banLightTime);
            leastNoLedTime = banTime;
        }
        // Drawn only when a light start exists. The window strings were set just above, so they
        // take part in the drawing.
        if (!TextUtils.isEmpty(lightStart)) {
            drawBuguangView(lightStart, banTime);
        }
        // These use getTimeSecond, not the NoZone variant that the dialogs and checks use.
        if (!TextUtils.isEmpty(banStartTime) && !TextUtils.isEmpty(banEndTime)) {
            mNoDistrubStart = String.valueOf(DateUtils.getTimeSecond(banStartTime));
            mNoDistrubEnd = String.valueOf(DateUtils.getTimeSecond(banEndTime));
        }
    }

    @Override
    public void getAutoParaSuccess(List<AutoModel.ParaBean> paraBeans) {
        // Pid and the PSIGN value must parse as ints, or this throws. The JSON goes to the device
        // as raw bytes of the default charset.
        AutoParaModel model = new AutoParaModel("Auto", Integer.parseInt(mPlantBean.getPid()), Integer.parseInt(mUUID), paraBeans);
        String json = gson.toJson(model);
        // The handler's constructor starts its timeout as soon as it is created, that is just
        // before the request is sent.
        LongTooth.request(mLongToothId, "longtooth", 0, json.getBytes(), 0, json.getBytes().length, null, new EquipmentSettingActivity.MyLongToothServiceResponseHandler());
    }

    @Override
    public void getAutoParaFailed() {
        Application.showToast("获取智能参数失败，节水模式下发失败");
        finish();
    }

    @Override
    protected EquipmentSettingContract.Presenter initPresenter() {
        return new EquipmentSettingPresenter(this);
    }

    /**
     * Waits for the device to confirm the parameters. If no reply has CODE 0 within the timeout,
     * the screen closes with an error toast.
     */
    private class MyLongToothServiceResponseHandler implements LongToothServiceResponseHandler {

        /**
         * Written by the response callback and read by the timer task, which can run on different
         * threads.
         */
        private boolean isRspSuccess = false;

        public MyLongToothServiceResponseHandler() {
            // 30 * 100 ms is 3 s. It is scheduled on the activity's shared timer, so each request
            // gets its own one-shot check.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!MyLongToothServiceResponseHandler.this.isRspSuccess) {
                        hideLoading();
                        Application.showToast("设备无响应，节水状态下发失败");
                        EquipmentSettingActivity.this.finish();
                    }
                }
            }, 30 * 100);
        }

        @Override
        public void handleServiceResponse(LongToothTunnel longToothTunnel, String ltid, String service, int mode, byte[] bytes, LongToothAttachment longToothAttachment) {
            if (bytes != null) {
                String res = new String(bytes);
                // Only replies that contain "CODE" are parsed. Any other reply is ignored, and the
                // timeout then decides.
                if (res.contains("CODE")) {
                    LogUtil.d(TAG, "handleServiceResponse: " + res);
                    LedSetRspModel plantStatusRspModel = gson.fromJson(res, LedSetRspModel.class);
                    // Only CODE 0 counts as success. Any other code leaves the flag false, so the
                    // timeout closes the screen.
                    if (plantStatusRspModel.getCODE() == 0) {
                        isRspSuccess = true;
                        hideLoading();
                        finish();
                    }
                }
            }
        }
    }

}
