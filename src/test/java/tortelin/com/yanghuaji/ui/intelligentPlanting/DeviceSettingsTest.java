/*
 * Tests the device menu, the equipment settings screen, the plant setting screen and TimeLineView
 * under Robolectric, each against a fresh server from StandIns.start() with phone 13800000041
 * logged in. Devices are registered on the server with addDevice, then read back through the app's
 * own device-list call in listed(), and handed to screens in intent extras. Settings are entered
 * through the screens' widgets and time pickers with pick, pickLight and pickWindow. Results are
 * checked in three places: the device objects from StandIns.device, the server through serverInfo
 * or a routed handler, and the local DBFlow database.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.click;
import static tortelin.com.yanghuaji.TestSupport.idleUntil;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.device.Device;
import standin.server.AccountApi;
import standin.server.MainApi;
import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.TestSupport;
import tortelin.com.yanghuaji.model.EquipmentInfoModel;
import tortelin.com.yanghuaji.model.EquipmentRspModel;
import tortelin.com.yanghuaji.model.EquipmentSetupModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.persistence.Account;
import tortelin.com.yanghuaji.view.TimeLineView;

/** The device menu and the equipment settings, against the server and device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {
    /**
     * Replaced in every setUp and closed in tearDown, so no server state carries from one test to
     * the next.
     */
    private StandInServer server;
    /**
     * The server's record for the logged-in phone; it owns every device the tests add, except in
     * shareeLockedFields.
     */
    private AccountApi.UserRecord user;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        // The login has to come before any screen or helper runs, because listed and serverInfo
        // read Account.getToken().
        TestSupport.loginAs(server, "13800000041");
        user = server.accounts.byPhone("13800000041");
    }

    @After
    public void tearDown() {
        // Runs main-thread tasks still queued by the last screen before the server is closed.
        shadowOf(getMainLooper()).idle();
        server.close();
    }

    /**
     * Registers a WG102 whose MAC ends in the fifth character of psign: "19995" gives
     * "A0:20:A6:10:00:05", the address the info dialog later shows. psign must have at least five
     * characters, or charAt throws.
     */
    private MainApi.Device addDevice(AccountApi.UserRecord owner, String name, String ltid, String psign) {
        return server.main.addDevice(owner, name, "WG102", ltid, psign, "A0:20:A6:10:00:0" + psign.charAt(4));
    }

    /** The device as the device list hands it to the menu. */
    private static EquipmentRspModel.ListBean listed(MainApi.Device device) {
        // Passes "0" for both paging arguments and returns the bean whose id matches, so a screen
        // gets the same object the app's device list would pass. A device missing from the list
        // fails the test with an AssertionError rather than returning null.
        for (EquipmentRspModel.ListBean bean : Network.remote().getAllEquipments(Account.getToken(), "0", "0")
                .blockingFirst().getData().getList()) {
            if (bean.getId().equals(device.Id)) return bean;
        }
        throw new AssertionError("device " + device.Id + " not listed");
    }

    private EquipmentSettingActivity openSettings(EquipmentRspModel.ListBean bean) throws Exception {
        Intent intent = new Intent().putExtra(EquipmentSettingActivity.KEY_PLANT_BEAN, bean);
        EquipmentSettingActivity screen = Robolectric.buildActivity(EquipmentSettingActivity.class, intent).setup().get();
        // Waits for the latest dialog, the one shown while device info loads, to close, so the
        // fields hold the server's values before the test touches them.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), "device info");
        return screen;
    }

    /** Picks times in the open dialog's pickers and confirms. */
    private static void pick(int confirmId, int[] pickers, int... hourMinute) {
        // pickers and hourMinute line up in pairs: picker i gets hour hourMinute[2i] and minute
        // hourMinute[2i+1]. So pickWindow(screen, 22, 0, 2, 0) sets the start picker to 22:00 and
        // the end picker to 02:00.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < pickers.length; i++) {
            TimePicker picker = dialog.findViewById(pickers[i]);
            picker.setHour(hourMinute[2 * i]);
            picker.setMinute(hourMinute[2 * i + 1]);
        }
        // The confirm button applies the picked times and also runs the screen's checks, so a
        // refused value shows up as a toast right after this click.
        click(dialog.findViewById(confirmId));
    }

    private static void pickLight(EquipmentSettingActivity screen, int hour, int minute) {
        // Tapping the light start field opens the one-picker dialog that pick then fills.
        click(screen.tvLightStart);
        pick(R.id.tv_lightTimeConfirm, new int[]{R.id.tp_lightTimeSet}, hour, minute);
    }

    private static void pickWindow(EquipmentSettingActivity screen, int... hourMinute) {
        // Tapping the window text opens the two-picker dialog, with the start picker first and the
        // end picker second.
        click(screen.tv_banTime);
        pick(R.id.tv_disturbSetConfirm, new int[]{R.id.tp_disturbStartTime, R.id.tp_disturbEndTime}, hourMinute);
    }

    private EquipmentInfoModel serverInfo(String id) {
        // Token and Id are the two fields sent to equipmentInfo. The data returned is what the
        // server has stored, whatever the screen shows.
        Map<String, String> map = new HashMap<>();
        map.put("Token", Account.getToken());
        map.put("Id", id);
        return Network.remote().equipmentInfo(map).blockingFirst().getData();
    }

    @Test
    public void savedSettingsReachDeviceServerAndDatabase() throws Exception {
        // The server record gets the ltid and psign of the first device in StandIns.device, so the
        // app's commands reach that object, whose getters the assertions below read.
        Device box = StandIns.device.devices().get(0);
        MainApi.Device device = addDevice(user, "WG102", box.getLtid(), box.getPsign());
        // Pid and Lid are set directly on the record. Pid "101" is the value the device's plant id
        // is expected to take after the save.
        device.Pid = "101";
        device.Lid = "1";
        // Creates the group that the group popup will offer as its first row.
        Network.remote().addGroup(Account.getToken(), "阳台").blockingFirst();

        ActivityController<SecondSettingActivity> menuScreen = Robolectric.buildActivity(SecondSettingActivity.class,
                new Intent().putExtra(SecondSettingActivity.KEY_PLANT_BEAN, listed(device))).setup();
        SecondSettingActivity menu = menuScreen.get();
        click(menu.findViewById(R.id.tv_equipment_setting));
        // The menu is paused and stopped, as it would be while covered by the settings screen, so
        // that restart().resume() below runs its return path.
        menuScreen.pause().stop();
        // The settings screen is built from the intent the menu started, so it gets exactly the
        // bean the menu passed on.
        EquipmentSettingActivity screen = openSettings(
                (EquipmentRspModel.ListBean) shadowOf(menu).getNextStartedActivity().getSerializableExtra(EquipmentSettingActivity.KEY_PLANT_BEAN));

        screen.etEquipName.setText("阳台花园");
        click(screen.mGroupName);
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, "groups");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView groups = popup.getContentView().findViewById(R.id.recycler_group);
        // Measuring and laying out at 400×400 gives the RecyclerView its child views. Without this
        // step, getChildAt(0) would be null.
        groups.measure(0, 0);
        groups.layout(0, 0, 400, 400);
        click(groups.getChildAt(0));
        assertFalse(popup.isShowing());
        // Picking a group closes the popup, and the window alpha must be back at 1, so any dimming
        // is undone.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);

        pickLight(screen, 20, 0);
        click(screen.cb_disturbTime);
        // 22:00 to 02:00 crosses midnight and lasts 4 h, within the 8 h limit shown in
        // noLightWindowRules.
        pickWindow(screen, 22, 0, 2, 0);
        assertEquals("22:00~02:00", screen.tv_banTime.getText().toString());
        click(screen.cb_saveWaterMode);
        click(screen.tvRight);
        // The screen finishing marks the whole save as done. In
        // deviceThatDoesNotAnswerLeavesSettingUnsaved, the screen stays open instead.
        idleUntil(screen::isFinishing, "device commands, server save and smart parameters");

        // device time = local time - 8 h, in seconds; the window's end is past the start
        assertEquals(Integer.valueOf(12 * 3600), box.getLightOn());
        // 22:00 − 8 h is 14:00, which is 50400 s. 02:00 − 8 h wraps to 18:00, which is 64800 s.
        assertEquals(Integer.valueOf(14 * 3600), box.getNoDisturbStart());
        assertEquals(Integer.valueOf(18 * 3600), box.getNoDisturbEnd());
        // The device takes its plant id from the record's Pid, which was set before the screen
        // opened.
        assertEquals(Integer.valueOf(101), box.getPlantId());
        EquipmentInfoModel info = serverInfo(device.Id);
        assertEquals("阳台花园", info.getEquipName());
        assertEquals("阳台", info.getGroupName());
        assertEquals("20:00", info.getLightStart());
        assertEquals("22:00", info.getBanStart());
        assertEquals("02:00", info.getBanStop());
        assertEquals("1", info.getWaterMode());
        // The save also writes the local EquipmentSetupModel table; querySingle reads one row from
        // it.
        assertEquals("阳台花园", SQLite.select().from(EquipmentSetupModel.class).querySingle().getEquipName());

        // back in the menu: the new name is its title and goes on to the plant setting
        menuScreen.restart().resume();
        // The title changes only after the menu has reloaded, so the test waits for it instead of
        // asserting at once.
        idleUntil(() -> "阳台花园".contentEquals(menu.mTitle.getText()), "menu showing the new name");
        click(menu.findViewById(R.id.tv_plant_setting));
        // The plant setting receives the name through KEY_EQUIPMENT_NAME, so the rename has to
        // show up in the menu's extras.
        assertEquals("阳台花园", shadowOf(menu).getNextStartedActivity().getStringExtra(FirstSettingActivity.KEY_EQUIPMENT_NAME));
    }

    @Test
    public void deviceThatDoesNotAnswerLeavesSettingUnsaved() throws Exception {
        // The test relies on no device answering this ltid and psign, so the command sent on save
        // gets no reply.
        MainApi.Device device = addDevice(user, "WG102", "20001.2.1.9.1", "19999");
        EquipmentSettingActivity screen = openSettings(listed(device));
        pickLight(screen, 9, 30);
        click(screen.tvRight);
        // The wait ends only when the failure toast appears, which comes after the screen gives up
        // on the reply.
        idleUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()), "the device's silence");
        assertFalse(screen.isFinishing());
        // The light start in the server's record stays empty, so nothing from the failed save
        // reached it.
        assertEquals("", serverInfo(device.Id).getLightStart());
    }

    /** judgeTimeQualify: the light start may not fall in the window, the window not longer than BanTime. */
    @Test
    public void noLightWindowRules() throws Exception {
        Device box = StandIns.device.devices().get(0);
        MainApi.Device device = addDevice(user, "WG102", box.getLtid(), box.getPsign());
        EquipmentSettingActivity screen = openSettings(listed(device));
        // The light starts at 09:00, and each window below is checked against it.
        pickLight(screen, 9, 0);
        click(screen.cb_disturbTime);

        // 08:00–12:00 contains 09:00, so the window is refused and the window text stays empty.
        pickWindow(screen, 8, 0, 12, 0);
        assertEquals("开启光照时间不能在禁止光照时间段之间", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.tv_banTime.getText().toString());
        // 22:00–07:00 crosses midnight and lasts 9 h, which is over the 8 h limit.
        pickWindow(screen, 22, 0, 7, 0);
        assertEquals("禁止光照时间不能超过8小时", ShadowToast.getTextOfLatestToast());
        // A window whose start equals its end is refused, with its own string resource.
        pickWindow(screen, 10, 0, 10, 0);
        assertEquals(screen.getString(R.string.disturb_time_equal_text), ShadowToast.getTextOfLatestToast());
        // 23:00–06:00 lasts 7 h and does not contain 09:00, so it is accepted and shown.
        pickWindow(screen, 23, 0, 6, 0);
        assertEquals("23:00~06:00", screen.tv_banTime.getText().toString());
        // a light start inside a window across midnight is refused and the last one stays
        pickLight(screen, 0, 30);
        // The refusal uses the same toast as a window that contains the light start.
        assertEquals("开启光照时间不能在禁止光照时间段之间", ShadowToast.getTextOfLatestToast());
        assertEquals("09:00", screen.tvLightStart.getText().toString());
        // a refused window leaves none; what was refused reaches neither the device nor the server
        pickWindow(screen, 22, 0, 7, 0);
        // Refusing 22:00–07:00 clears the 23:00–06:00 window accepted earlier; it is not kept.
        assertEquals("", screen.tv_banTime.getText().toString());
        click(screen.tvRight);
        idleUntil(screen::isFinishing, "the save");
        // 09:00 − 8 h is 01:00, which is 3600 s. getNoDisturbStart stays null because no window
        // was sent to the device.
        assertEquals(Integer.valueOf(3600), box.getLightOn());
        assertNull(box.getNoDisturbStart());
        assertEquals("09:00", serverInfo(device.Id).getLightStart());
        assertEquals("", serverInfo(device.Id).getBanStart());
    }

    /** A loaded window turned off, then a new light start: the device gets only the light, the server no window. */
    @Test
    public void noLightWindowTurnedOff() throws Exception {
        Device box = StandIns.device.devices().get(0);
        MainApi.Device device = addDevice(user, "WG102", box.getLtid(), box.getPsign());
        // Stores a 22:00–02:00 window on the server before the screen opens, so the screen loads
        // with the box checked.
        Map<String, String> saved = new HashMap<>();
        saved.put("Token", Account.getToken());
        saved.put("Id", device.Id);
        saved.put("EquipName", "WG102");
        saved.put("LightStart", "09:00");
        saved.put("BanStart", "22:00");
        saved.put("BanStop", "02:00");
        Network.remote().setupEquipment(saved).blockingFirst();
        EquipmentSettingActivity screen = openSettings(listed(device));
        assertTrue(screen.cb_disturbTime.isChecked());

        Map<String, String> sent = new HashMap<>();
        // Routes the save through a handler that copies the posted fields for the assertions and
        // answers with those same fields.
        server.route("equipment/setup", r -> {
            sent.putAll(r.fields);
            return r.fields;
        });
        click(screen.cb_disturbTime);
        pickLight(screen, 10, 0);
        click(screen.tvRight);
        idleUntil(screen::isFinishing, "the save");
        // 10:00 − 8 h is 02:00, which is 7200 s, and the device received no window.
        assertEquals(Integer.valueOf(2 * 3600), box.getLightOn());
        assertNull(box.getNoDisturbStart());
        // Turning the window off sends BanStart as "" and NotDisturb as "0"; the loaded 22:00 is
        // not sent.
        assertEquals("", sent.get("BanStart"));
        assertEquals("0", sent.get("NotDisturb"));
    }

    /** drawBuguangView: 16 h of light from 20:00 ends at 12:00 the next day (a whole hour past midnight). */
    @Test
    public void lightSpanEndingPastMidnightOnWholeHour() throws Exception {
        // This device is not tied to a device object, because only drawBuguangView is exercised
        // here.
        EquipmentSettingActivity screen = openSettings(listed(addDevice(user, "WG102", "20001.2.1.9.3", "19997")));
        for (String start : new String[]{"20:00", "20:01"}) {
            ShadowLog.clear();
            // The log is cleared first, so the last entry under the TimeLineView tag comes from
            // this call.
            screen.drawBuguangView(start, 8);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TimeLineView");
            String ranges = logs.get(logs.size() - 1).msg;
            // A span that crosses midnight is drawn as two ranges, from start to 24:00 and from
            // 00:00 to the end, so both edges of the day must appear.
            assertTrue(ranges, ranges.contains("\"time\":\"00:00\"") && ranges.contains("\"time\":\"" + start + "\"")
                    && ranges.contains("\"time\":\"24:00\""));
            // 20:01 plus the same 16 h ends at 12:01, one minute past the whole hour.
            assertTrue(ranges, ranges.contains(start.equals("20:00") ? "\"time\":\"12:00\"" : "\"time\":\"12:01\""));
        }
    }

    /** TimeLineView on a dense screen keeps room for an 8sp label line above and below the bar. */
    @Test
    @Config(qualifiers = "xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void timeLineLabelsFitOnDenseScreen() {
        DisplayMetrics metrics = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        TimeLineView line = new TimeLineView(RuntimeEnvironment.getApplication());
        // Only the width is fixed, at 1000 px. A height spec of 0 is UNSPECIFIED, so the view
        // chooses its own height.
        line.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        TextPaint label = new TextPaint();
        // At xxhdpi, density 3, and the default font scale, 8 sp is 24 px. NATIVE graphics mode
        // gives real font metrics, so ascent and descent are not zero.
        label.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, metrics));
        int labelLine = (int) (label.getFontMetrics().descent - label.getFontMetrics().ascent);
        // 5 dp gap + 14 dp bar + 5 dp gap makes 24 dp, which is 72 px at density 3.
        int gapsAndBar = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5 + 14 + 5, metrics);
        assertTrue(line.getMeasuredHeight() + " px", line.getMeasuredHeight() >= 2 * labelLine + gapsAndBar);
    }

    /** A sharee without the rights can't change name, light or water-save; the save keeps the server's values. */
    @Test
    public void shareeLockedFields() throws Exception {
        // Phone 42 logs in to own the device and send the invite; the test then switches back to
        // 41 as the sharee.
        TestSupport.loginAs(server, "13800000042");
        MainApi.Device device = addDevice(server.accounts.byPhone("13800000042"), "客厅", "20001.2.1.9.4", "19996");
        MainApi.Share share = server.main.invite(server.accounts.byPhone("13800000042"), device, "13800000041");
        // The name, light and water-save rights are turned off on the share before the sharee
        // accepts it.
        for (String key : new String[]{"NameAuth", "LightSetAuth", "WaterRecycleAuth"}) share.Settings.put(key, "0");
        TestSupport.loginAs(server, "13800000041");
        Network.remote().handleInvite(Account.getToken(), share.Id, "1").blockingFirst();
        EquipmentSettingActivity screen = openSettings(listed(device));
        // A null key listener is how the name field is made uneditable.
        assertTrue("name not editable", screen.etEquipName.getKeyListener() == null);
        click(screen.tvLightStart);
        assertEquals("权限不足，不能设置开启光照时间", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No time dialog may open. null passes too, since no dialog was created in this test.
        assertTrue(dialog == null || !dialog.isShowing());
        click(screen.cb_disturbTime);
        // The box refuses to change, and a toast gives the reason.
        assertFalse(screen.cb_disturbTime.isChecked());
        assertEquals("权限不足，不能进行防打扰设置", ShadowToast.getTextOfLatestToast());
        click(screen.cb_saveWaterMode);
        assertFalse(screen.cb_saveWaterMode.isChecked());
        assertEquals("权限不足，不可设置节水模式", ShadowToast.getTextOfLatestToast());
        click(screen.tvRight);
        idleUntil(screen::isFinishing, "the sharee's save");
        // The save still finishes, but the owner's name on the record is unchanged.
        assertEquals("客厅", device.EquipName);
    }

    @Test
    public void deviceMenuPushPlantSettingInfoAndClearData() throws Exception {
        MainApi.Device device = addDevice(user, "WG102", "20001.2.1.9.5", "19995");
        SecondSettingActivity menu = Robolectric.buildActivity(SecondSettingActivity.class,
                new Intent().putExtra(SecondSettingActivity.KEY_PLANT_BEAN, listed(device))).setup().get();
        // Waits for the menu's device-info loading dialog to close.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), "device info");
        click(menu.mCbPush);
        // The test waits for the box to show checked; after that, the server's MoistureMode reads
        // "1".
        idleUntil(() -> menu.mCbPush.isChecked(), "push switched on the server");
        assertEquals("1", serverInfo(device.Id).getMoistureMode());

        click(menu.findViewById(R.id.tv_plant_setting));
        // The plant screen is built from the intent the menu started, which carries the device
        // name.
        FirstSettingActivity plant = Robolectric.buildActivity(FirstSettingActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("WG102", plant.mEtEquipmentName.getText().toString());
        plant.mEtPlantName.setText("生菜");
        click(plant.findViewById(R.id.tv_save));
        // Saving without a planting cycle is refused.
        assertEquals("请选择种植周期", ShadowToast.getTextOfLatestToast());
        click(plant.tvPlantCycle);
        // The item at index 2 of the cycle list is "90天".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("90天", plant.tvPlantCycle.getText().toString());
        click(plant.findViewById(R.id.tv_save));
        idleUntil(plant::isFinishing, "plant setting saved");
        assertEquals("生菜", device.PlantName);
        // Saving the plant sets the record's PlantName and also its Pid to "101".
        assertEquals("101", device.Pid);

        click(menu.findViewById(R.id.tv_equipment_info));
        // The info dialog fills in later; waiting until its message mentions the plant shows it
        // has read the saved plant.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("生菜"), "device info");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("A0:20:A6:10:00:05"));

        click(menu.findViewById(R.id.tv_clear_data));
        // Clearing data asks for confirmation, and the positive button goes ahead with it.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        idleUntil(() -> "数据已清除".equals(ShadowToast.getTextOfLatestToast()), "data cleared");
        assertEquals("", device.PlantName);
        // Clearing data empties both the plant name and the plant id on the record.
        assertEquals("", device.Pid);
    }
}
