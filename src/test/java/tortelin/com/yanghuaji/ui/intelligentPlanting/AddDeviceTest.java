/*
 * Robolectric tests for adding a device: the full path from the empty device list through series
 * choice, QR scan, LED check, WiFi entry, device set-up and binding, to the success and
 * first-setting screens. Other tests cover what the screens refuse and the server's refusal to
 * bind a device that another user owns. Robolectric shadows fake a connected WiFi so the WiFi
 * screen can fill in the network name, and open() carries each started intent into the next
 * screen, so extras pass along the chain as they would in the app.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.click;
import static tortelin.com.yanghuaji.TestSupport.idleUntil;
import static tortelin.com.yanghuaji.TestSupport.loginAs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.model.BaseRspModel;
import tortelin.com.yanghuaji.model.EquipmentCard;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.persistence.Account;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {
    /** The stand-in device waiting for a network (data.json "devices"). */
    private static final String LTID = "20001.2.1.2.2728";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        server.close();
    }

    /**
     * Takes the next activity started by `from`, checks its class and builds it from that same
     * intent, so its extras arrive.
     */
    private static <T extends Activity> T open(Class<T> cls, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void scanLedWifiBindAndConnectSuccess() throws Exception {
        loginAs(server, "13800000051");
        Context app = RuntimeEnvironment.getApplication();
        // The WifiManager connection info gives the SSID, and the active TYPE_WIFI network marks
        // the phone as being on WiFi.
        WifiInfo wifi = WifiInfo.class.getConstructor().newInstance();
        shadowOf(wifi).setSSID("home-5G");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));

        // the empty device list's "add" button
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View goToAdd = main.findViewById(R.id.bt_go_to_add);
        idleUntil(goToAdd::isShown, "empty device list");
        click(goToAdd);
        Intent started;
        // Skips earlier started screens until AddEquipmentActivity appears; the loop body is empty
        // on purpose.
        while (!AddEquipmentActivity.class.getName().equals((started = shadowOf(main).getNextStartedActivity()).getComponent().getClassName())) { }
        AddEquipmentActivity add = Robolectric.buildActivity(AddEquipmentActivity.class, started).setup().get();
        // The server offers two device series.
        idleUntil(() -> add.mSeriesListView.getCount() == 2, "series list");
        click(add.findViewById(R.id.img_scan));
        // Scanning goes out as a zxing SCAN intent; the result "WG101" selects the series and
        // opens the LED screen.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "WG101"));

        AddEquipmentDisplayActivity display = open(AddEquipmentDisplayActivity.class, add);
        // The LED must be confirmed first, or next is refused (see nextRefusedUntilLedConfirmed).
        click(display.mLedStatus);
        click(display.mNext);
        AddWifiActivity wifiScreen = open(AddWifiActivity.class, display);
        // The WiFi name is filled in from the faked connection.
        assertEquals("home-5G", wifiScreen.mWifiName.getText().toString());
        wifiScreen.mWifiPassword.setText("secret88");
        click(wifiScreen.mNext);
        // The screen finishes only after the device is set up and bound, and the server then holds
        // the SSID for the device.
        idleUntil(wifiScreen::isFinishing, "device set-up and bind");
        assertEquals("home-5G", StandIns.device.device(LTID).getSsid());
        // The add and LED screens close when MAIN_ACTIVITY_REFRESH is posted after the bind.
        assertTrue("add flow closed by MAIN_ACTIVITY_REFRESH", add.isFinishing() && display.isFinishing());
        // The bound device is the first entry in the user's list on the server.
        EquipmentRspModel.ListBean bound = Network.remote().getAllEquipments(Account.getToken(), "", "")
                .blockingFirst().getData().getList().get(0);
        assertEquals(LTID, bound.getLTID());

        ConnectSuccessActivity success = open(ConnectSuccessActivity.class, wifiScreen);
        // The success screen shows the series as the name and the device MAC after a label.
        assertEquals("WG101", success.mName.getText().toString());
        assertEquals("MAC：A0:20:A6:10:00:02", success.mMac.getText().toString());
        Drawable placeholder = success.mPhoto.getDrawable();
        // Compares by identity: the photo counts as loaded once the drawable object is replaced.
        idleUntil(() -> success.mPhoto.getDrawable() != placeholder, "device photo from the server");
        click(success.mNext);
        FirstSettingActivity firstSetting = open(FirstSettingActivity.class, success);
        assertEquals("WG101", firstSetting.mEtEquipmentName.getText().toString());
        // The first-setting screen gets the equipment id that the server gave the bound device.
        assertEquals(bound.getId(), firstSetting.getIntent().getStringExtra(FirstSettingActivity.KEY_EQUIPMENT_ID));
    }

    @Test
    public void nextRefusedUntilLedConfirmed() {
        AddEquipmentDisplayActivity display = Robolectric.buildActivity(AddEquipmentDisplayActivity.class,
                new Intent().putExtra("KEY_SERIES", "WG101")).setup().get();
        // With the LED not confirmed, nothing starts and a toast asks for the check.
        click(display.mNext);
        assertNull(shadowOf(display).getNextStartedActivity());
        assertEquals("请先确认设备指示灯已快速闪烁", ShadowToast.getTextOfLatestToast());
        // The video button shows the help as a popup window.
        click(display.mPlayVideo);
        assertTrue("help shown", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void emptyWifiNameOrPasswordRefused() {
        AddWifiActivity wifi = Robolectric.buildActivity(AddWifiActivity.class,
                new Intent().putExtra("KEY_SERIES", "WG101")).setup().get();
        wifi.mWifiPassword.setText("secret88");
        // An empty WiFi name is checked first, then an empty password; neither closes the screen
        // or starts another.
        click(wifi.mNext);
        assertEquals("请输入 WiFi 名称", ShadowToast.getTextOfLatestToast());
        wifi.mWifiName.setText("home-5G");
        wifi.mWifiPassword.setText("");
        click(wifi.mNext);
        assertEquals("请输入 WiFi 密码", ShadowToast.getTextOfLatestToast());
        assertTrue(!wifi.isFinishing() && shadowOf(wifi).getNextStartedActivity() == null);
    }

    @Test
    public void deviceBoundToAnotherUserRefused() {
        String owner = loginAs(server, "13800000052").getToken();
        String ownerId = Account.getUser().getId();
        BaseRspModel<EquipmentCard> bound = Network.remote()
                .addEquipment(owner, "", "10002", LTID, "WG101", ownerId, "WG101", "A0:20:A6:10:00:02").blockingFirst();
        assertEquals("200", bound.getReturnCode());
        String other = loginAs(server, "13800000053").getToken();
        // A second user binding the same LTID gets code 400 and a message that the device is
        // taken.
        BaseRspModel<EquipmentCard> refused = Network.remote()
                .addEquipment(other, "", "10002", LTID, "WG101", "", "WG101", "A0:20:A6:10:00:02").blockingFirst();
        assertEquals("400", refused.getReturnCode());
        assertEquals("该设备已被其他用户绑定", refused.getMsg());
        // When the owner adds the device again, even with an empty MAC, the server returns the
        // same equipment id.
        assertEquals(bound.getData().getId(), Network.remote()
                .addEquipment(owner, "", "10002", LTID, "WG101", ownerId, "WG101", "").blockingFirst().getData().getId());
    }
}
