/*
 * Robolectric tests for the main screen, its side drawer, the group-manager and edit-group
 * screens, and the share-invitation screen, each run against a server started fresh by
 * StandIns.start(). Each test logs a user in and seeds devices, groups or invitations, either
 * through the server's main API or through the app's own Network client. It then opens activities
 * with open() and polls with waitFor until the asynchronous loads show up in the lists. Every
 * controller opened is recorded, so tearDown can shut each one down, drain the main looper and
 * only then close the server.
 */
package tortelin.com.yanghuaji.ui.main;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.click;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.AccountApi;
import standin.server.MainApi;
import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.TestSupport;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.ui.personalCenter.HandleShareActivity;

/** Device list, drawer, group management and share invitations against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Assigned in setUp before every test and closed in tearDown after it.
     */
    private StandInServer server;
    /**
     * Controllers from open(), in opening order; tearDown walks this list to shut each activity
     * down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
    }

    @After
    public void tearDown() {
        // Takes every recorded activity through the framework's own shutdown order, so lifecycle
        // callbacks run as they would on a device.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
        // Runs the main-thread work queued by the shutdown before the server goes away.
        shadowOf(getMainLooper()).idle();
        server.close();
    }

    /**
     * setup() creates, starts, resumes and shows the activity. A null intent is a plain launch; an
     * intent taken from getNextStartedActivity chains one screen to the next.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Idles (with frames, so lists lay out) until the condition holds. */
    private static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        // Each check first advances the main looper by 20 ms of clock time, so posted work and
        // frame callbacks run before the condition is read.
        TestSupport.idleUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, what);
    }

    private static String text(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition only finds rows that are laid out, so callers first
        // wait until the list's child count covers the position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int listId) {
        // Counts adapter items rather than attached children, so a list that has been emptied
        // reads 0 without waiting for a new layout.
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    private AccountApi.UserRecord record(User user) {
        // The server-side record of the logged-in user, found by phone; the server's addDevice and
        // invite take this record, not the app's User.
        return server.accounts.byPhone(user.getPhone());
    }

    @Test
    public void deviceListEmptyThenListedAndSwitched() throws Exception {
        User user = TestSupport.loginAs(server, "13800000011");
        MainActivity main = open(MainActivity.class, null);
        View empty = main.findViewById(R.id.ll_empty);
        // The user has no devices yet, so the empty view and its add button show, and the
        // invitation banner stays hidden.
        waitFor(() -> empty.getVisibility() == View.VISIBLE, "empty view");
        assertTrue(main.findViewById(R.id.bt_go_to_add).isShown());
        assertFalse(main.findViewById(R.id.tv_invitation).isShown());

        // The device is added after the screen has already loaded. The screen only sees it once
        // the refresh event on the next line is posted through EventBus.
        server.main.addDevice(record(user), "书房1号", "WG101", "ltid-1", "1", "A0:00:00:00:00:01");
        org.greenrobot.eventbus.EventBus.getDefault().post(new tortelin.com.yanghuaji.model.MessageEvent("HORIZONTALRECYLER_REFRESH"));
        RecyclerView horizontal = main.findViewById(R.id.recycler_horizontal);
        RecyclerView vertical = main.findViewById(R.id.recycler_vertical);
        // The horizontal list is the layout shown by default; one child means the new device's
        // row.
        waitFor(() -> horizontal.isShown() && horizontal.getChildCount() == 1, "device listed");
        assertEquals("书房1号", text(horizontal, 0, R.id.tv_equipment_name));
        assertEquals(View.GONE, empty.getVisibility());

        click(main.findViewById(R.id.img_show_left));
        // the drawer slides in as the screen is drawn, frame by frame
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            main.getWindow().getDecorView().draw(canvas);
            return main.mDrawerLayout.isDrawerOpen(main.mFrameLeft);
        }, "drawer open");
        // The switch entry in the open drawer swaps the horizontal list for the vertical one.
        click(main.findViewById(R.id.frame_switch_type));
        waitFor(() -> vertical.isShown() && vertical.getChildCount() == 1, "vertical list");
        assertFalse(horizontal.isShown());
    }

    @Test
    public void drawerListsUngroupedDevicesAndGroups() throws Exception {
        User user = TestSupport.loginAs(server, "13800000012");
        MainApi.Device inGroup = server.main.addDevice(record(user), "客厅1号", "WG101", "ltid-2", "2", "A0:00:00:00:00:02");
        server.main.addDevice(record(user), "卧室1号", "WG101", "ltid-3", "3", "A0:00:00:00:00:03");
        // The group is created and the device moved into it through the app's client before the
        // screen opens, so the drawer's first load already sees the split.
        String groupId = tortelin.com.yanghuaji.net.Network.remote().addGroup(user.getToken(), "客厅").blockingFirst().getData().getId();
        tortelin.com.yanghuaji.net.Network.remote().editGroup(user.getToken(), user.getId(), "客厅", groupId, inGroup.Id).blockingFirst();

        MainActivity main = open(MainActivity.class, null);
        // The drawer shows the ungrouped device in the default list and the grouped one nested
        // inside its group's row; each list must hold exactly one row.
        waitFor(() -> main.mRecyclerGroup.getChildCount() == 1 && main.mRecyclerDefault.getChildCount() == 1, "drawer lists");
        assertEquals("卧室1号", text(main.mRecyclerDefault, 0, R.id.tv_equipment_name));
        assertEquals("客厅", text(main.mRecyclerGroup, 0, R.id.tv_group_name));
        // Each group row carries its own RecyclerView of member devices.
        RecyclerView members = main.mRecyclerGroup.getChildAt(0).findViewById(R.id.recycler_group_equipment);
        assertEquals("客厅1号", text(members, 0, R.id.tv_equipment_name));

        // The checkbox collapses and expands the ungrouped list synchronously, so no waiting is
        // needed between the clicks.
        click(main.mCbDefaultEquipments);
        assertEquals(View.GONE, main.mRecyclerDefault.getVisibility());
        click(main.mCbDefaultEquipments);
        assertEquals(View.VISIBLE, main.mRecyclerDefault.getVisibility());
    }

    @Test
    public void groupManagementAddsGroupAndMovesDeviceOutOfUngrouped() throws Exception {
        User user = TestSupport.loginAs(server, "13800000013");
        server.main.addDevice(record(user), "阳台2号", "WG101", "ltid-4", "4", "A0:00:00:00:00:04");
        MainActivity main = open(MainActivity.class, null);
        waitFor(() -> main.mRecyclerDefault.getChildCount() == 1, "ungrouped device");

        // The group manager is opened from the intent the main screen just started.
        click(main.findViewById(R.id.frame_group_manager));
        GroupManagerActivity manager = open(GroupManagerActivity.class, shadowOf(main).getNextStartedActivity());
        // Adding with an empty name is refused with a toast, and no group row appears.
        click(manager.findViewById(R.id.tv_add_group));
        assertEquals(manager.getString(R.string.group_name_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) manager.findViewById(R.id.et_group_name)).setText("阳台");
        click(manager.findViewById(R.id.tv_add_group));
        RecyclerView groups = manager.findViewById(R.id.recycler_groups);
        waitFor(() -> groups.getChildCount() == 1, "group added");
        // Tapping a group row starts the edit screen for that group, built from the next started
        // intent.
        click(groups.getChildAt(0));

        EditGroupActivity edit = open(EditGroupActivity.class, shadowOf(manager).getNextStartedActivity());
        RecyclerView members = edit.findViewById(R.id.recycler_members);
        waitFor(() -> members.getChildCount() == 1, "candidates");
        // The only candidate is the ungrouped device, and it starts unchecked.
        CheckBox device = members.getChildAt(0).findViewById(R.id.cb_member);
        assertFalse(device.isChecked());
        click(device);
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("南阳台");
        // The right-hand title action saves the name and members, and the screen finishes when it
        // is done.
        click(edit.findViewById(R.id.tv_right));
        waitFor(edit::isFinishing, "group saved");

        // the drawer and the group list reload: the device left the ungrouped list
        waitFor(() -> count(main, R.id.recycler_default_equipment) == 0 && main.mRecyclerGroup.getChildCount() == 1, "drawer reloaded");
        assertEquals("南阳台", text(main.mRecyclerGroup, 0, R.id.tv_group_name));
        // The group manager's own list also picks up the new name.
        waitFor(() -> "南阳台".equals(text(groups, 0, R.id.tv_group_name)), "group renamed");
        // The server stores the group's name on the device itself.
        assertEquals("南阳台", server.main.devicesOf(record(user)).get(0).GroupName);
    }

    @Test
    public void acceptedInvitationAddsTheDeviceRefusedDoesNot() throws Exception {
        // data.json "main" offers 阳台1号 to 13800000000
        AccountApi.UserRecord friend = record(TestSupport.loginAs(server, "13800000014"));
        User user = TestSupport.loginAs(server, "13800000000");
        server.main.invite(friend, server.main.addDevice(friend, "朋友的花", "WG101", "ltid-5", "5", "A0:00:00:00:00:05"), user.getPhone());

        MainActivity main = open(MainActivity.class, null);
        TextView invitation = main.findViewById(R.id.tv_invitation);
        waitFor(invitation::isShown, "invitation count");
        // One invitation comes from data.json and one from the invite above, so the banner text
        // must contain 2.
        assertTrue(invitation.getText().toString().contains("2"));
        click(invitation);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HandleShareActivity.class.getName(), next.getComponent().getClassName());

        HandleShareActivity handle = open(HandleShareActivity.class, next);
        RecyclerView list = handle.findViewById(R.id.recycler_invitation);
        waitFor(() -> list.getChildCount() == 2, "invitations");
        assertEquals("阳台1号", text(list, 0, R.id.tv_equipment_name));
        // Row 0 is the invitation from data.json; accepting it leaves one row, which is then
        // refused.
        click(list.getChildAt(0).findViewById(R.id.tv_accept));
        waitFor(() -> list.getChildCount() == 1, "accepted");
        click(list.getChildAt(0).findViewById(R.id.tv_refuse));
        // With no invitations left, the empty view shows.
        waitFor(() -> handle.findViewById(R.id.empty_invitation).isShown(), "all handled");

        RecyclerView devices = main.findViewById(R.id.recycler_horizontal);
        // The main screen reloads on its own: only the accepted device is listed, and the banner
        // hides now that the count is zero.
        waitFor(() -> devices.getChildCount() == 1 && !invitation.isShown(), "device list reloaded");
        assertEquals("阳台1号", text(devices, 0, R.id.tv_equipment_name));
        // A shared device's row shows the shared-equipment label where an owned device would show
        // its group.
        assertEquals(main.getString(R.string.main_shared_equipment), text(devices, 0, R.id.tv_group_name));
    }
}
