/*
 * Tests device sharing under Robolectric against a fresh server per test. It covers the owner
 * finding a user by phone and sharing, the owner setting a sharee's permissions, reading the
 * operation log and cancelling, and the sharee viewing co-users, reading their own log and
 * leaving. setUp logs in both phones, the owner last, and adds one device owned by OWNER.
 * acceptedShare builds an accepted share with one log entry. Each screen is reached by taking the
 * intent the previous screen started and building it with open. Results are checked on screen and
 * through the app's own network calls, made with each side's token.
 */
package tortelin.com.yanghuaji.ui.intelligentPlanting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.idleUntil;
import static tortelin.com.yanghuaji.TestSupport.loginAs;
import static tortelin.com.yanghuaji.TestSupport.nextStarted;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.socialize.ShareAction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.server.AccountApi;
import standin.server.MainApi;
import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.model.SharedModel;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.persistence.Account;

/** Share a device by phone, the owner's side of a share, the sharee's side. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {
    private static final String OWNER = "13800000010";
    private static final String SHAREE = "13800000011";
    private StandInServer server;
    /**
     * These are the User rows returned by loginAs. Their tokens let either side call the network
     * API, whoever is logged in.
     */
    private User owner;
    private User sharee;
    /**
     * The one device every test shares, owned by OWNER.
     */
    private MainApi.Device device;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        sharee = loginAs(server, SHAREE);
        // The owner logs in last, so screens run as the owner unless a test calls Account.login.
        owner = loginAs(server, OWNER);
        device = server.main.addDevice(record(OWNER), "阳台1号", "WG102", "20001.2.1.1.38473", "10001", "A0:20:A6:10:00:01");
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        server.close();
    }

    private AccountApi.UserRecord record(String phone) {
        return server.accounts.byPhone(phone);
    }

    /** The device offered to the sharee and accepted as the invitation screen does. */
    private MainApi.Share acceptedShare() {
        // invite creates a pending share, and handleInvite with "1" accepts it under the sharee's
        // token.
        MainApi.Share share = server.main.invite(record(OWNER), device, SHAREE);
        Network.remote().handleInvite(sharee.getToken(), share.Id, "1").blockingFirst();
        // Writes one operation-log entry under the sharee; this is the single entry that both log
        // tests wait for.
        server.shares.record(device.Id, record(SHAREE), "修改了设备名称");
        return share;
    }

    /**
     * Unlike TestSupport.click, this takes a view id on the activity. Idling after the click runs
     * the work the click posted.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent and fails unless it targets type. It then builds the screen
     * from that intent, so extras arrive as the app set them.
     */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * On the owner's side the tests pass "0" as shareId; on the sharee's side they pass the
     * share's id.
     */
    private static ShareDeviceListActivity shareList(String equipId, String shareId) throws Exception {
        // the device list's share entry (main area) starts it this way
        ShareDeviceListActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), equipId, shareId);
        ShareDeviceListActivity list = open(ShareDeviceListActivity.class);
        // Waits until rows appear or the empty view shows, so the same helper serves empty and
        // non-empty lists.
        idleUntil(() -> list.rv_shareList.getChildCount() > 0
                || list.mEmptySharView.getVisibility() == View.VISIBLE, "share list");
        return list;
    }

    private static boolean loadingShown() {
        // During a search, the latest dialog is the loading one; null counts as not shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    private static void search(AddShareUserActivity add, String phone) throws Exception {
        ((EditText) add.findViewById(R.id.et_shareUserPhone)).setText(phone);
        click(add, R.id.btn_searchPhoneInfo);
        // The lookup is done when its loading dialog closes.
        idleUntil(() -> !loadingShown(), "search " + phone);
    }

    @Test
    public void ownerSharesDeviceByPhone() throws Exception {
        // the share entry of the device's card in the device list
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView cards = main.findViewById(R.id.recycler_horizontal);
        idleUntil(() -> cards.getChildCount() > 0, "device list");
        // Discards the intent MainActivity started, so that the nextStarted call inside open
        // returns the share list.
        nextStarted();
        cards.getChildAt(0).findViewById(R.id.tv_share).performClick();
        ShareDeviceListActivity list = open(ShareDeviceListActivity.class);
        idleUntil(() -> list.mEmptySharView.getVisibility() == View.VISIBLE, "share list");
        assertEquals(View.VISIBLE, list.mEmptySharView.getVisibility());
        click(list, R.id.btn_addSharePhone);
        AddShareUserActivity add = open(AddShareUserActivity.class);

        search(add, "13800000099");
        // An unknown phone leaves the user panel hidden.
        assertEquals(View.INVISIBLE, add.ll_shareUserLayout.getVisibility());
        click(add, R.id.btn_shareDevice);
        // Sharing needs a successful lookup first.
        assertEquals("请先查询用户信息，再进行分享", ShadowToast.getTextOfLatestToast());

        search(add, OWNER);
        click(add, R.id.btn_shareDevice);
        // Looking up one's own phone succeeds, but sharing to it is refused.
        idleUntil(() -> "不能分享给自己".equals(ShadowToast.getTextOfLatestToast()), "refusal to share with oneself");

        // a number typed after the lookup is not the one looked up
        search(add, SHAREE);
        ((EditText) add.findViewById(R.id.et_shareUserPhone)).setText("13800000099");
        // The share is checked against the number that was looked up, so editing the field after
        // the lookup is refused as if no lookup had happened.
        click(add, R.id.btn_shareDevice);
        assertEquals("请先查询用户信息，再进行分享", ShadowToast.getTextOfLatestToast());

        search(add, SHAREE);
        assertEquals(View.VISIBLE, add.ll_shareUserLayout.getVisibility());
        assertEquals("用户0011", text(add, R.id.tv_shareUserNickName));
        click(add, R.id.btn_shareDevice);
        // Sharing to the user found opens a dialog with WeChat and copy-link entries.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_share_wx) != null, "share dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.iv_share_wx).performClick();
        shadowOf(getMainLooper()).idle();
        // Choosing WeChat before the link is copied is refused.
        assertEquals("请先复制分享链接", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_shareUrl).performClick();
        dialog.findViewById(R.id.iv_share_wx).performClick();
        shadowOf(getMainLooper()).idle();
        // ShareAction.SHARED records each share sent. The last one must be a WEIXIN share that
        // names the device and ends with the download link.
        String shared = ShareAction.SHARED.get(ShareAction.SHARED.size() - 1);
        assertTrue(shared, shared.startsWith("WEIXIN ") && shared.contains("阳台1号")
                && shared.endsWith("分享链接地址：http://127.0.0.1:18090/download/yanghuaji.apk"));
        assertFalse(dialog.isShowing());

        // the sharee's invitation screen offers it
        assertEquals("阳台1号", Network.remote().querryShareList(sharee.getToken(), "0", "0")
                .blockingFirst().getData().getList().get(0).getEquipName());

        click(add, R.id.btn_shareDevice);
        // Sharing again to the same user is refused.
        idleUntil(() -> "已分享给该用户".equals(ShadowToast.getTextOfLatestToast()), "refusal to share twice");

        ShareDeviceListActivity again = shareList(device.Id, "0");
        View row = again.rv_shareList.getChildAt(0);
        // An invite not yet accepted shows the pending state. The phone line is prefixed with a
        // label and a tab.
        assertEquals("待确认", ((TextView) row.findViewById(R.id.tv_shareState)).getText().toString());
        assertEquals("账号：\t" + SHAREE, ((TextView) row.findViewById(R.id.tv_shareUserPhone)).getText().toString());
    }

    @Test
    public void ownerLimitsSeesLogAndCancelsShare() throws Exception {
        MainApi.Share share = acceptedShare();
        ShareDeviceListActivity list = shareList(device.Id, "0");
        View row = list.rv_shareList.getChildAt(0);
        // An accepted share shows as sharing.
        assertEquals("分享中", ((TextView) row.findViewById(R.id.tv_shareState)).getText().toString());
        row.findViewById(R.id.ll_shareRoot).performClick();
        // Clicking the row starts the permission screen. The intent is kept so the same screen can
        // be opened twice.
        Intent perIntent = nextStarted();

        ActivityController<DevicePerSetAndOptActivity> first = Robolectric.buildActivity(DevicePerSetAndOptActivity.class, perIntent).setup();
        DevicePerSetAndOptActivity per = first.get();
        CheckBox light = per.findViewById(R.id.cb_lightSetPer);
        // The light permission loads as checked, so waiting for the check shows the permissions
        // have arrived.
        idleUntil(light::isChecked, "permissions");
        click(per, R.id.cb_lightSetPer);
        click(per, R.id.tv_saveDevicePer);
        idleUntil(() -> "设置权限成功".equals(ShadowToast.getTextOfLatestToast()), "permission saved");

        click(per, R.id.tv_deviceOptLog);
        RecyclerView log = per.findViewById(R.id.rv_opt);
        // One entry, the one written by acceptedShare.
        idleUntil(() -> log.getChildCount() == 1, "operation log");
        assertEquals("修改了设备名称", ((TextView) log.getChildAt(0).findViewById(R.id.tv_opt_details)).getText().toString());
        // The first screen is destroyed before the second is built from the same intent.
        first.pause().stop().destroy();

        // the removed permission reads back removed
        DevicePerSetAndOptActivity reread = Robolectric.buildActivity(DevicePerSetAndOptActivity.class, perIntent).setup().get();
        CheckBox name = reread.findViewById(R.id.cb_changeDeviceNamePer);
        // The name permission, still on, marks that the load is done. After that, light must read
        // off, both on screen and in the server's LightSetAuth.
        idleUntil(name::isChecked, "permissions again");
        assertFalse(((CheckBox) reread.findViewById(R.id.cb_lightSetPer)).isChecked());
        assertEquals("0", server.main.share(share.Id).Settings.get("LightSetAuth"));

        click(reread, R.id.btn_removeShareDevice);
        // Removing the share finishes the screen, and the toast confirms it.
        idleUntil(reread::isFinishing, "cancel share");
        assertEquals("移除设备成功", ShadowToast.getTextOfLatestToast());

        // the cancelled share leaves both lists
        ShareDeviceListActivity after = shareList(device.Id, "0");
        assertEquals(View.VISIBLE, after.mEmptySharView.getVisibility());
        List<SharedModel.ListBean> coUsers = Network.remote().sharedList(owner.getToken(), device.Id, "0", "0")
                .blockingFirst().getData().getList();
        // sharedList gives the device's co-users; after the cancel, only the owner is left.
        assertEquals(1, coUsers.size());
        assertEquals(OWNER, coUsers.get(0).getSharePhone());
    }

    @Test
    public void shareeSeesCoUsersTheirLogAndLeaves() throws Exception {
        MainApi.Share share = acceptedShare();
        // Switches the app to the sharee, so the screens below show the sharee's side.
        Account.login(sharee);
        ShareDeviceListActivity list = shareList(device.Id, share.Id);
        // Two rows are expected: the owner first, then the sharee.
        idleUntil(() -> list.rv_shareList.getChildCount() == 2, "co-users");
        assertEquals("此设备共有2人一起培育植物", text(list, R.id.tv_shareTip));
        assertEquals("管理员", ((TextView) list.rv_shareList.getChildAt(0).findViewById(R.id.tv_shareState)).getText().toString());
        View mine = list.rv_shareList.getChildAt(1);
        assertEquals("分享中", ((TextView) mine.findViewById(R.id.tv_shareState)).getText().toString());

        // The sharee's own row opens their operation log, not the permission screen.
        mine.findViewById(R.id.ll_shareRoot).performClick();
        ShareOptLogActivity log = open(ShareOptLogActivity.class);
        idleUntil(() -> log.rv_opt.getChildCount() == 1, "operation log");
        View entry = log.rv_opt.getChildAt(0);
        // The entry names the sharee by nickname and gives the action recorded in acceptedShare.
        assertEquals("用户0011", ((TextView) entry.findViewById(R.id.tv_opt_userName)).getText().toString());
        assertEquals("修改了设备名称", ((TextView) entry.findViewById(R.id.tv_opt_details)).getText().toString());

        // Leaving the share asks for confirmation first.
        click(list, R.id.btn_removeShareDevice);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(list::isFinishing, "leave share");
        // Leaving deletes the share on the server, and the owner's shareDeviceList comes back
        // empty.
        assertNull(server.main.share(share.Id));
        assertTrue(Network.remote().shareDeviceList(owner.getToken(), device.Id, "0", "0")
                .blockingFirst().getData().getList().isEmpty());
    }
}
