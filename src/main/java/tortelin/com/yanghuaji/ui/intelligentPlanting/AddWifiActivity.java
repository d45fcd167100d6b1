/*
 * Third screen of adding a device. On each resume it fills the Wi-Fi name from the current
 * connection, then on next it checks the name and password and sends them as one line of JSON over
 * a TCP socket to a host:port taken from a string resource. The device answers with one JSON line
 * carrying CODE; when that is 0, its PSIGN, LTID, Series and MAC go to the presenter's
 * addEquipment together with the account token, the user id and the chosen series. The socket
 * exchange runs inside an RxJava chain. The loading indicator is hidden when the device reports
 * failure, when the exchange fails, or when the presenter reports failure. On success the activity
 * posts the refresh event that closes the earlier screens, opens the success screen and finishes.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.EquipmentCard;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.net.RxSchedulers;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ConnectContract;
import tortelin.com.yanghuaji.presenter.intelligentPlanting.ConnectPresenter;
import tortelin.com.yanghuaji.util.WifiUtils;
import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 添加设备第三步：输入 WiFi 名称和密码，发给处于配网状态的设备；设备连上网络后回复它的身份
 * (LTID、PSIGN、MAC、系列)，再到服务器上绑定
 */
public class AddWifiActivity extends PresenterActivity<ConnectContract.Presenter> implements ConnectContract.View {
    private static final String KEY_SERIES = "KEY_SERIES";

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.et_wifi_name)
    EditText mWifiName;
    @BindView(R.id.et_wifi_password)
    EditText mWifiPassword;
    @BindView(R.id.img_next)
    ImageView mNext;
    @BindView(R.id.iv_show_psw)
    ImageView mShowPsw;
    @BindView(R.id.img_check)
    ImageView iv_wifiOk;

    /**
     * The series chosen on the earlier screens; it is sent to the server alongside the series the
     * device reports itself.
     */
    private String mSeries;
    /**
     * Toggled on each tap of the show-password frame.
     */
    private boolean mIsShowPsw;

    public static void show(Context context, String series) {
        Intent intent = new Intent(context, AddWifiActivity.class);
        intent.putExtra(KEY_SERIES, series);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mSeries = bundle.getString(KEY_SERIES);
        return !TextUtils.isEmpty(mSeries);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_wifi;
    }

    @Override
    protected ConnectContract.Presenter initPresenter() {
        return new ConnectPresenter(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mTitle.setText(R.string.add_device_wifi_title);
    }

    /** 每次回到页面（包括从系统 WiFi 设置回来）都读取当前连接的 WiFi 名称 */
    @Override
    protected void onResume() {
        super.onResume();
        String ssid = currentSsid();
        // A NetworkDetector result of 1 and a known SSID are both needed to show the check mark
        // and fill the name; otherwise the field keeps whatever the user typed.
        boolean onWifi = WifiUtils.NetworkDetector(this) == 1 && !TextUtils.isEmpty(ssid);
        iv_wifiOk.setVisibility(onWifi ? View.VISIBLE : View.INVISIBLE);
        if (onWifi) {
            mWifiName.setText(ssid);
        }
    }

    private String currentSsid() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Each lookup step may yield null, and any null ends in a null SSID.
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // An SSID the system cannot report comes back as the UNKNOWN_SSID constant and is treated
        // as no connection.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        // Strips the surrounding double quotes, so "\"Home\"" becomes "Home"; the length check
        // keeps a lone quote character from producing substring(1, 0), which would throw.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @OnClick(R.id.img_back)
    void onBackClick() {
        finish();
    }

    @OnClick(R.id.frame_show_pwd)
    void onShowPswClick() {
        mIsShowPsw = !mIsShowPsw;
        // HideReturnsTransformationMethod shows plain text, while PasswordTransformationMethod
        // masks it.
        mWifiPassword.setTransformationMethod(mIsShowPsw ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the password after the change.
        mWifiPassword.setSelection(mWifiPassword.getText().length());
        mShowPsw.setImageResource(mIsShowPsw ? R.mipmap.img_show_psw : R.mipmap.img_hide_psw);
    }

    @OnClick(R.id.tv_setting_wireless)
    void onSettingWirelessClick() {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @OnClick(R.id.img_next)
    void onNextClick() {
        String name = mWifiName.getText().toString().trim();
        // The name is trimmed, but the password is kept exactly as typed, leading and trailing
        // spaces included.
        String password = mWifiPassword.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Application.showToast(R.string.add_device_wifi_name_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Application.showToast(R.string.add_device_wifi_password_empty);
            return;
        }
        showLoading();
        // Read as host:port, where the port is whatever follows the last colon.
        String address = getString(R.string.device_setup_address);
        // The blocking exchange runs inside fromCallable, so any exception it throws reaches the
        // error callback below.
        Observable.fromCallable(() -> sendToDevice(address, name, password))
                .compose(RxSchedulers.io_main())
                .subscribe(identity -> {
                    // Any CODE other than 0 counts as a failure on the device side and ends the
                    // flow with a toast.
                    if (identity.get("CODE").getAsInt() != 0) {
                        hideLoading();
                        Application.showToast(R.string.add_device_connect_failed);
                        return;
                    }
                    // The loading indicator stays up until the presenter calls addEquipmentSuccess
                    // or addEquipmentFailed. The second argument is an empty string, and both the
                    // device's own Series and the user-chosen mSeries are sent.
                    mPresenter.addEquipment(Account.getToken(), "", identity.get("PSIGN").getAsString(),
                            identity.get("LTID").getAsString(), identity.get("Series").getAsString(),
                            Account.getUser().getId(), mSeries, identity.get("MAC").getAsString());
                }, e -> {
                    hideLoading();
                    Application.showToast(R.string.add_device_connect_failed);
                });
    }

    /** 配网：向设备发一行 {"ssid","password"}，设备回一行它的身份 {"CODE",...} */
    private static JsonObject sendToDevice(String address, String ssid, String password) throws IOException {
        // lastIndexOf lets the host itself contain colons; an address with no colon gives -1, the
        // substring call throws, and the error ends as a failed connection.
        int colon = address.lastIndexOf(':');
        JsonObject request = new JsonObject();
        request.addProperty("ssid", ssid);
        request.addProperty("password", password);
        // try-with-resources closes the socket on every exit, including the timeouts below.
        try (Socket socket = new Socket()) {
            // Waits at most 5000 ms for the connection.
            socket.connect(new InetSocketAddress(address.substring(0, colon),
                    Integer.parseInt(address.substring(colon + 1))), 5000);
            // Waits at most 15000 ms for the reply, after which readLine throws a
            // SocketTimeoutException.
            socket.setSoTimeout(15000);
            OutputStream out = socket.getOutputStream();
            // JsonObject's toString gives compact JSON, and the newline ends the request, e.g.
            // {"ssid":"Home","password":"abc"} followed by \n.
            out.write((request + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            String line = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                    StandardCharsets.UTF_8)).readLine();
            // readLine returns null when the device closes the connection without sending a line.
            if (line == null) {
                throw new IOException("device closed the connection");
            }
            return new Gson().fromJson(line, JsonObject.class);
        }
    }

    @Override
    public void addEquipmentFailed() {
        // Only hides the loading indicator; the screen stays open so the user can try again.
        hideLoading();
    }

    @Override
    public void addEquipmentSuccess(EquipmentCard equipmentCard) {
        // Posted before finishing so the earlier add-device screens, which finish on this message,
        // close as well.
        EventBus.getDefault().post(new MessageEvent("MAIN_ACTIVITY_REFRESH"));
        ConnectSuccessActivity.show(this, equipmentCard);
        finish();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
