/*
 * First screen of adding a device: it loads the list of device series from the server into a list
 * view, then opens the next screen with the series the user taps or the series read from a scanned
 * QR code. Scanning is handed to an external scanner app by intent, and its result returns through
 * onActivityResult. A scanned code is accepted only when it matches a loaded series, so a scan
 * before the list has loaded always ends in a toast. The activity registers with the event bus in
 * initWidget, unregisters in onDestroy, and closes itself when the refresh message is posted after
 * a device is bound.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.net.RxSchedulers;

/**
 * 添加设备：选择设备系列，或扫描设备上的二维码
 */
public class AddEquipmentActivity extends Activity {
    /** 扫码应用（ZXing Barcode Scanner）的扫码意图与结果 */
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    /**
     * Extra key under which the scanner app returns the decoded text.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";
    /**
     * Request code checked in onActivityResult to pick out the scan result.
     */
    private static final int REQUEST_SCAN = 1;

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.lv_showDeviceSeries)
    ListView mSeriesListView;

    /**
     * Backing list of the adapter. It is updated in place and followed by notifyDataSetChanged, so
     * the adapter and the item click listener read the same list.
     */
    private final List<String> mSeries = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void show(Context context) {
        context.startActivity(new Intent(context, AddEquipmentActivity.class));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_equipment;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.add_device_title);
        mAdapter = new ArrayAdapter<>(this, R.layout.item_equipment_series, R.id.tv_series, mSeries);
        mSeriesListView.setAdapter(mAdapter);
        // position indexes mSeries directly, which holds because the adapter shows that same list.
        mSeriesListView.setOnItemClickListener((parent, view, position, id) ->
                AddEquipmentDisplayActivity.show(this, mSeries.get(position)));
    }

    @Override
    protected void initData() {
        super.initData();
        Network.remote().getEquipmentSeries().compose(RxSchedulers.io_main())
                .subscribe(rsp -> {
                    // Only return code "200" replaces the list; any other code keeps the old list
                    // and shows the server's message, and a request error shows the generic
                    // network toast.
                    if ("200".equals(rsp.getReturnCode())) {
                        // Cleared before adding so a repeated load does not duplicate entries.
                        mSeries.clear();
                        mSeries.addAll(rsp.getData());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Application.showToast(rsp.getMsg());
                    }
                }, e -> Application.showToast(R.string.net_error));
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    /** 交给扫码应用扫描设备二维码，结果在 onActivityResult 里 */
    @OnClick(R.id.img_scan)
    void onScanClick() {
        Intent intent = new Intent(ACTION_SCAN);
        // Asks the scanner for QR codes only.
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        try {
            startActivityForResult(intent, REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            Application.showToast(R.string.add_device_no_scanner);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled scan and a missing result intent.
        if (requestCode != REQUEST_SCAN || resultCode != RESULT_OK || data == null) {
            return;
        }
        // 二维码内容是设备系列
        String code = data.getStringExtra(SCAN_RESULT);
        // The code is trimmed both for the lookup and for the hand-off, so " A1 " matches the
        // series "A1"; a null or unknown code only shows a toast.
        if (code != null && mSeries.contains(code.trim())) {
            AddEquipmentDisplayActivity.show(this, code.trim());
        } else {
            Application.showToast(R.string.add_device_unknown_code);
        }
    }

    /** 设备绑定成功后关闭添加流程 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any other message is ignored.
        if ("MAIN_ACTIVITY_REFRESH".equals(event.getMessage())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
