/*
 * Hosts two tabs for one shared device, a permission editor and an operation log, inside a single
 * container by hiding and showing fragments. Launch data (share id, avatar url, phone, nickname,
 * share status, equipment id) arrives as intent extras and is copied into fields. All six values
 * go as arguments to the permission fragment, which is added first. The log fragment gets only the
 * equipment id and phone, and is created on its first tab click. The activity never calls the
 * permission fragment directly: the save and back buttons post string-tagged MessageEvents on the
 * default EventBus, and that fragment handles them.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.DevicePerSetAndOptContract;
import tortelin.com.yanghuaji.util.LogUtil;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享页面
 */

public class DevicePerSetAndOptActivity extends PresenterActivity<DevicePerSetAndOptContract.Presenter> implements DevicePerSetAndOptContract.View {

    private static final String TAG = "DevicePerSetAndOptActivity";
    /**
     * Fragment currently visible in the container; it is hidden at the start of each tab switch,
     * before the target is shown or added.
     */
    private Fragment mCurrentFragment;

    @BindView(R.id.tv_setDevicePer) TextView tv_setDevicePer;
    @BindView(R.id.tv_deviceOptLog) TextView tv_deviceOptLog;
    /**
     * Save button; it is visible only while the permission tab is selected.
     */
    @BindView(R.id.tv_saveDevicePer) TextView tv_saveDevicePer;

    @Override protected int getContentLayoutId() {
        return R.layout.activity_share_device_set_and_log;
    }

    @Override protected void initWidget() {
        super.initWidget();
    }

    public void getData() {
    }


    /**
     * Reads the extras, then adds the permission fragment in its own transaction. getStringExtra
     * returns null for an absent key, so a launch through the no-argument show leaves these fields
     * null rather than "".
     */
    @Override protected void initData() {
        super.initData();
        shareId = getIntent().getStringExtra("SHARE_ID");
        imgUrl = getIntent().getStringExtra("IMG_URL");
        phone = getIntent().getStringExtra("PHONE_NUMBER");
        nickName = getIntent().getStringExtra("NICK_NAME");
        shareStatus = getIntent().getStringExtra("SHARE_STATUS");
        equipID = getIntent().getStringExtra("EQUIP_ID");
        LogUtil.d(TAG, "initWidget:" + shareId + "=imgurl=" + imgUrl + "=phone=" + phone + "=nickname=" + nickName+"=shareStatus="+shareStatus+"=equipId="+equipID);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle mBundle = new Bundle();
        mBundle.putString("SHARE_ID", shareId);
        mBundle.putString("IMG_URL", imgUrl);
        mBundle.putString("PHONE_NUMBER", phone);
        mBundle.putString("NICK_NAME", nickName);
        mBundle.putString("SHARE_STATUS", shareStatus);
        mBundle.putString("EQUIP_ID", equipID);
        devicePerSetFragment = DevicePerSetFragment.newInstance();
        devicePerSetFragment.setArguments(mBundle);
        // add, not replace, is used so later tab switches can hide and show instances that keep
        // their state.
        transaction.add(R.id.fm_devicePerAndOpt, devicePerSetFragment).commit();
        // the permission tab is shown first, so it is hidden on the first tab switch
        mCurrentFragment = devicePerSetFragment;
    }


    /**
     * Launch values, filled from the intent in initData and passed on to the fragments as
     * arguments.
     */
    private String shareId = "";
    private String imgUrl = "";
    private String phone = "";
    private String nickName = "";
    private String shareStatus = "";
    private String equipID = "";

    /**
     * The request is built and sent by DevicePerSetFragment, which receives this event; the
     * activity keeps no permission state of its own.
     */
    @OnClick(R.id.tv_saveDevicePer) void onSavePerClick() {
        EventBus.getDefault().post(new MessageEvent("SET_PERMISSION"));
    }

    /**
     * Handles both tab buttons in one transaction: hide the current fragment, restyle the two
     * tabs, then show the target if it exists or add it on first use. Tapping the tab already
     * selected hides and re-shows the same fragment, so it stays visible.
     */
    @OnClick({R.id.tv_deviceOptLog, R.id.tv_setDevicePer}) void onTabClick(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }

        switch (view.getId()) {
            case R.id.tv_deviceOptLog:
                tv_saveDevicePer.setVisibility(View.GONE);
                tv_deviceOptLog.setTextColor(getResources().getColor(R.color.white));
                tv_deviceOptLog.setBackgroundResource(R.drawable.btn_upgrade_selector);
                tv_setDevicePer.setBackground(null);
                tv_setDevicePer.setTextColor(getResources().getColor(R.color.black));

                // The log fragment is built lazily, so its arguments are read from the fields at
                // the time of the first log-tab click.
                if (deviceOptFragment == null) {
                    deviceOptFragment = DeviceOptFragment.newInstance();

                    Bundle bundle = new Bundle();
                    bundle.putString("EQUIP_ID", equipID);
                    bundle.putString("PHONE_NUMBER", phone);
                    deviceOptFragment.setArguments(bundle);

                    transaction.add(R.id.fm_devicePerAndOpt, deviceOptFragment);
                } else {
                    transaction.show(deviceOptFragment);
                }
                mCurrentFragment = deviceOptFragment;

                break;
            case R.id.tv_setDevicePer:
                tv_saveDevicePer.setVisibility(View.VISIBLE);
                tv_setDevicePer.setTextColor(getResources().getColor(R.color.white));
                tv_setDevicePer.setBackgroundResource(R.drawable.btn_upgrade_selector);
                tv_deviceOptLog.setBackground(null);
                tv_deviceOptLog.setTextColor(getResources().getColor(R.color.black));
                if (devicePerSetFragment == null) {
                    devicePerSetFragment = DevicePerSetFragment.newInstance();
                    transaction.add(R.id.fm_devicePerAndOpt, devicePerSetFragment);
                } else {
                    transaction.show(devicePerSetFragment);
                }
                mCurrentFragment = devicePerSetFragment;
                break;
        }
        // A single commit applies the hide and the show or add together.
        transaction.commit();
    }

    /**
     * Posting before finish lets the fragment warn about unsaved edits. EventBus delivers to a
     * MAIN-mode subscriber synchronously when the post comes from the main thread, so the warning
     * runs before finish.
     */
    @OnClick(R.id.img_back) void onBackClick() {
        EventBus.getDefault().post(new MessageEvent("PERMISSION_NOT_SAVE"));
        finish();
    }

    /**
     * Both start null; devicePerSetFragment is set in initData, deviceOptFragment on the first
     * log-tab click.
     */
    private DeviceOptFragment deviceOptFragment;
    private DevicePerSetFragment devicePerSetFragment;

    /**
     * Launch entry carrying every extra that initData reads.
     */
    public static void show(Context mContext, String shareID, String imgUrl, String phone, String nickName, String shareStatus, String equipID) {
        Intent mIntent = new Intent(mContext, DevicePerSetAndOptActivity.class);
        mIntent.putExtra("SHARE_ID", shareID);
        mIntent.putExtra("IMG_URL", imgUrl);
        mIntent.putExtra("PHONE_NUMBER", phone);
        mIntent.putExtra("NICK_NAME", nickName);
        mIntent.putExtra("SHARE_STATUS", shareStatus);
        mIntent.putExtra("EQUIP_ID", equipID);
        mContext.startActivity(mIntent);
    }

    /**
     * Starts the screen with no extras at all.
     */
    public static void show(Context mContext) {
        Intent mIntent = new Intent(mContext, DevicePerSetAndOptActivity.class);
        mContext.startActivity(mIntent);
    }

    /**
     * This screen has no presenter of its own; server calls are made by the permission fragment's
     * presenter.
     */
    @Override protected DevicePerSetAndOptContract.Presenter initPresenter() {
        return null;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
