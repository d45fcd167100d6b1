/*
 * Second screen of adding a device, for the one series passed in the intent. It shows that series
 * as the title and keeps the next button dimmed and blocked until the LED checkbox is checked,
 * then opens the Wi-Fi screen with the same series. A help popup is created once and reused; it
 * dims the window while shown and restores it on dismiss. Like the first screen, it closes itself
 * on the refresh message from the event bus, registering in initWidget and unregistering in
 * onDestroy.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.util.ActivityUtil;

/**
 * 添加设备第二步：让设备进入配网状态，用户确认指示灯闪烁后才能下一步
 */
public class AddEquipmentDisplayActivity extends Activity {
    private static final String KEY_SERIES = "KEY_SERIES";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.scroll_root)
    ScrollView mRoot;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.img_photo)
    ImageView mEquipmentPhoto;
    @BindView(R.id.cb_led)
    CheckBox mLedStatus;
    @BindView(R.id.img_next)
    ImageView mNext;
    @BindView(R.id.img_play_video)
    ImageView mPlayVideo;

    private String mSeries;
    private PopupWindow mHelpPopup;

    public static void show(Context context, String series) {
        Intent intent = new Intent(context, AddEquipmentDisplayActivity.class);
        intent.putExtra(KEY_SERIES, series);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mSeries = bundle.getString(KEY_SERIES);
        // False for a missing or empty series extra.
        return !TextUtils.isEmpty(mSeries);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_equipment_display;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        EventBus.getDefault().register(this);
        mTitle.setText(mSeries);
        // Called once at start so the next button's alpha matches the checkbox's initial state,
        // for example 0.4 when unchecked.
        onLedStatusClick();
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    /** 确认指示灯状态：确认后“下一步”才亮起 */
    @OnClick(R.id.cb_led)
    void onLedStatusClick() {
        // The alpha is only a visual hint; onNextClick checks the box again, so a dimmed button
        // still cannot move on.
        mNext.setAlpha(mLedStatus.isChecked() ? 1f : 0.4f);
    }

    @OnClick(R.id.img_next)
    void onNextClick() {
        if (mLedStatus.isChecked()) {
            AddWifiActivity.show(this, mSeries);
        } else {
            Application.showToast(R.string.add_device_confirm_led);
        }
    }

    /** 没有视频：播放按钮同样显示操作说明 */
    @OnClick(R.id.img_play_video)
    void onPlayClick() {
        onShowPopClick();
    }

    /** 操作说明弹窗，显示在页面上方 */
    @OnClick(R.id.tv_show_pop)
    void onShowPopClick() {
        // Built lazily on first use and then reused; the dismiss listener and the close button are
        // wired only once, here.
        if (mHelpPopup == null) {
            View content = LayoutInflater.from(this).inflate(R.layout.dialog_add_equipment_help, null);
            // The true argument makes the popup focusable, so it takes key events such as back.
            mHelpPopup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // Every dismissal, by any route, restores full window alpha and undoes the 0.5 set
            // below.
            mHelpPopup.setOnDismissListener(() -> ActivityUtil.setBackgroundAlpha(this, 1f));
            content.findViewById(R.id.tv_close_help).setOnClickListener(v -> mHelpPopup.dismiss());
        }
        // Dims the window before showing the popup; the popup's dismiss listener sets it back to
        // 1.
        ActivityUtil.setBackgroundAlpha(this, 0.5f);
        mHelpPopup.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
    }

    /** 设备绑定成功后关闭添加流程 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("MAIN_ACTIVITY_REFRESH".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup still showing so it does not outlive the activity; the dismiss
        // listener then also restores the alpha.
        if (mHelpPopup != null) {
            mHelpPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
