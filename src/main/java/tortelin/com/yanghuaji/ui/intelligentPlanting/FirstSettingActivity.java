/*
 * Edits a device's equipment name, plant name and growing cycle and saves them to the server. show
 * packs the device id and the current names into the Intent, and initArgs refuses to start without
 * an id. initWidget prefills the two text fields from those same extras. The cycle is picked in a
 * dialog built from a string array and kept in mLifeCycle. onSaveClick checks all three values and
 * posts them with the account token. On success it calls save on the returned data and broadcasts
 * MAIN_ACTIVITY_REFRESH so that other screens reload.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.PlantSettingModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.util.UiTool;
import tortelin.com.yanghuaji.util.persistence.Account;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 植物设置：设备名称、植物名称、种植周期，保存到服务器
 */
public class FirstSettingActivity extends Activity {
    /**
     * Intent extra keys written by show and read back here. The id is required; the two names only
     * prefill the fields.
     */
    public static final String KEY_EQUIPMENT_ID = "KEY_EQUIPMENT_ID";
    public static final String KEY_EQUIPMENT_NAME = "KEY_EQUIPMENT_NAME";
    public static final String KEY_PLANT_NAME = "KEY_PLANT_NAME";

    @BindView(R.id.img_back)
    ImageView mImgBack;

    @BindView(R.id.et_input_equipment_name)
    EditText mEtEquipmentName;

    @BindView(R.id.et_input_plant_name)
    EditText mEtPlantName;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.tv_plant_cycle)
    TextView tvPlantCycle;

    private String mEquipmentId;
    /** 选中的种植周期（天） */
    private String mLifeCycle = "";

    public static void show(Context context, String equipmentId, String equipmentName, String plantName) {
        Intent intent = new Intent(context, FirstSettingActivity.class);
        intent.putExtra(KEY_EQUIPMENT_ID, equipmentId);
        intent.putExtra(KEY_EQUIPMENT_NAME, equipmentName);
        intent.putExtra(KEY_PLANT_NAME, plantName);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mEquipmentId = bundle.getString(KEY_EQUIPMENT_ID);
        // A missing or empty id returns false, which rejects the launch arguments.
        return !TextUtils.isEmpty(mEquipmentId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_first_setting;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Prefilled from the extras given to show, so the user edits the current names instead of
        // typing them again.
        mEtEquipmentName.setText(getIntent().getStringExtra(KEY_EQUIPMENT_NAME));
        mEtPlantName.setText(getIntent().getStringExtra(KEY_PLANT_NAME));
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.tv_plant_cycle)
    void onCycle() {
        // The dialog shows formatted labels but keeps the raw array entry. For example, an entry
        // "30" is shown through first_setting_days, and mLifeCycle becomes "30", the value later
        // sent as LifeCycle.
        final String[] days = getResources().getStringArray(R.array.plant_cycle_days);
        String[] items = new String[days.length];
        for (int i = 0; i < days.length; i++) {
            items[i] = getString(R.string.first_setting_days, days[i]);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.first_setting_cycle)
                .setItems(items, (dialog, which) -> {
                    // which indexes items, which matches days one to one, so it can look up the
                    // raw value directly.
                    mLifeCycle = days[which];
                    tvPlantCycle.setText(getString(R.string.first_setting_days, mLifeCycle));
                })
                .show();
    }

    @OnClick(R.id.tv_save)
    void onSaveClick() {
        String equipName = mEtEquipmentName.getText().toString().trim();
        String plantName = mEtPlantName.getText().toString().trim();
        // Checks run in order: equipment name, then plant name, then cycle. The first missing
        // value shows its toast and stops the save. Both names are trimmed first, so input made
        // only of spaces counts as empty.
        if (TextUtils.isEmpty(equipName)) {
            Application.showToast(R.string.first_setting_need_name);
            return;
        }
        if (TextUtils.isEmpty(plantName)) {
            Application.showToast(R.string.first_setting_need_plant);
            return;
        }
        // mLifeCycle starts empty, so a cycle must be picked on every visit to this screen before
        // saving is possible.
        if (TextUtils.isEmpty(mLifeCycle)) {
            Application.showToast(R.string.first_setting_need_cycle);
            return;
        }
        // The map keys are the parameter names sent to setupPlant, and the token identifies the
        // signed-in account.
        Map<String, String> map = new HashMap<>();
        map.put("Token", Account.getToken());
        map.put("Id", mEquipmentId);
        map.put("EquipName", equipName);
        map.put("PlantName", plantName);
        map.put("LifeCycle", mLifeCycle);
        // The loading indicator shown here is hidden again in both onNext and onError.
        UiTool.showLoading(this);
        Network.remote().setupPlant(map).compose(RxSchedulers.io_main())
                .subscribe(new Observer<BaseRspModel<PlantSettingModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseRspModel<PlantSettingModel> rsp) {
                        UiTool.hideLoading();
                        // Return code "9997" logs the user out and opens the login screen, "200"
                        // means success, and any other code shows the server's message and keeps
                        // the screen open.
                        if ("9997".equals(rsp.getReturnCode())) {
                            tortelin.com.yanghuaji.base.presenter.PresenterActivity.logoutToLogin(FirstSettingActivity.this);
                            finish();
                        } else if ("200".equals(rsp.getReturnCode())) {
                            // save is called on the returned model before MAIN_ACTIVITY_REFRESH is
                            // posted. Listeners such as IntelligentPlantingFragment and
                            // GroupManagerActivity then reload their data.
                            rsp.getData().save();
                            EventBus.getDefault().post(new MessageEvent("MAIN_ACTIVITY_REFRESH"));
                            Application.showToast(R.string.first_setting_saved);
                            finish();
                        } else {
                            Application.showToast(rsp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure shows the generic net_error toast and leaves the
                        // screen open so the user can retry.
                        UiTool.hideLoading();
                        Application.showToast(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
