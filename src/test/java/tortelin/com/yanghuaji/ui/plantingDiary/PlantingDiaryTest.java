/*
 * Robolectric tests for the diary lists (the main screen's diary tab, the user's own diaries, one
 * device's diaries) and for adding a diary. setUp starts a server, logs in and registers two
 * devices whose ids later tag seeded diaries. seed() adds diaries through the app's Network
 * client, numbering their names after the count already on the server. Waiting here is done by
 * settle and waitFor, which both idle the main looper and sleep, so work that finishes off the
 * main thread gets real time. drag() sends a slow synthetic drag, which is how the tests trigger
 * load-more and pull-to-refresh on XRecyclerView.
 */
package tortelin.com.yanghuaji.ui.plantingDiary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.click;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import standin.server.AccountApi;
import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.TestSupport;
import tortelin.com.yanghuaji.model.DiaryListModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.util.persistence.Account;

/** Diary lists (tab, my diary, a device's diaries) and adding a diary, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlantingDiaryTest {
    private StandInServer server;
    /**
     * Server ids of the two devices; seed and the device-diary screen take these ids.
     */
    private String balconyDevice, studyDevice;
    /**
     * open() inserts at the front, so tearDown destroys the newest activity first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        TestSupport.loginAs(server, "13900000001");
        AccountApi.UserRecord owner = server.accounts.byPhone("13900000001");
        balconyDevice = server.main.addDevice(owner, "阳台养花机", "WG101", "1.1.1.1.1", "1", "M1").Id;
        studyDevice = server.main.addDevice(owner, "书房养花机", "WG101", "1.1.1.2.2", "2", "M2").Id;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        server.close();
    }

    @Test
    public void tabPagesToTheLastPageAndRefreshes() {
        seed(12, balconyDevice);
        MainActivity main = open(MainActivity.class, null);
        click(main.findViewById(R.id.tv_planting_diary));
        XRecyclerView list = main.findViewById(R.id.recycler_planting_diary);
        // Twelve diaries exist but the first load shows 10, one page.
        waitFor(() -> count(list) == 10);
        assertEquals(View.GONE, main.findViewById(R.id.empty).getVisibility());
        // Dragging up from near the bottom edge pages in the remaining two.
        drag(list, -3000);
        waitFor(() -> count(list) == 12);
        // Last page reached: ten more diaries made elsewhere are not paged in by scrolling.
        seed(10, studyDevice);
        drag(list, -3000);
        // After half a second of settling, the count is still 12.
        settle(500);
        assertEquals(12, count(list));
        list.scrollToPosition(0);
        settle(100);
        drag(list, 300);
        // Scrolling to the top and dragging down refreshes from page one. seed numbered the new
        // diaries 13 to 22, and the list is newest first, so it shows 10 rows headed by diary 22.
        waitFor(() -> count(list) == 10 && "日记22".equals(name(list, 0)));
    }

    @Test
    public void addDiaryWithCoverAndDeviceRefreshesMyDiaries() throws Exception {
        PlantingDiaryModuleAct mine = open(PlantingDiaryModuleAct.class, null);
        waitFor(() -> mine.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.mRecyclerView.getVisibility());
        click(mine.findViewById(R.id.bt_add_diary));
        AddDiaryActivity add = open(AddDiaryActivity.class, shadowOf(mine).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_diary_name)).setText("我的绿萝");
        click(add.mCover);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/1");
        // A real 8x8 PNG is encoded so that the picked cover decodes into a BitmapDrawable.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(add.mCover.getDrawable() instanceof BitmapDrawable);
        click(add.mEquipmentName);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog devices = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the study device, the second one registered in setUp.
        shadowOf(devices).clickOnItem(1);
        assertEquals("书房养花机", add.mEquipmentName.getText().toString());
        click(add.mSave);
        waitFor(add::isFinishing);
        // After the add screen finishes, the user's diary list refreshes to the one new diary.
        waitFor(() -> count(mine.mRecyclerView) == 1);
        assertEquals("我的绿萝", name(mine.mRecyclerView, 0));
        DiaryListModel.ListBean saved = Network.remote().getDiaryData(Account.getToken(), studyDevice).blockingFirst().getData().getList().get(0);
        assertEquals("书房养花机", saved.getEquipName());
        // The cover was uploaded, and its URL points under the server's files path.
        assertTrue(saved.getCover().startsWith(server.base + "files/"));
    }

    @Test
    public void diaryWithoutNameOrDeviceIsRefused() {
        AddDiaryActivity add = open(AddDiaryActivity.class, null);
        click(add.mSave);
        // The name is checked before the device, so each missing field gives its own toast.
        waitFor(() -> "请输入日记名称".equals(ShadowToast.getTextOfLatestToast()));
        add.mEditInputDiaryName.setText("无设备的日记");
        click(add.mSave);
        waitFor(() -> "请选择设备".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // Querying with an empty device id lists the user's diaries for every device; none was
        // created.
        assertEquals(0, Network.remote().getDiaryData(Account.getToken(), "").blockingFirst().getData().getList().size());
    }

    @Test
    public void deviceDiariesAndDeletingOneRemovesIt() {
        seed(2, balconyDevice);
        seed(1, studyDevice);
        // The EquipmentId extra limits the list to the balcony device's two diaries.
        PlantingDiaryActivity record = open(PlantingDiaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlantingDiaryActivity.class).putExtra("EquipmentId", balconyDevice));
        waitFor(() -> count(record.mRecyclerView) == 2);
        // The balcony diaries are numbered 1 and 2 and the newest comes first; deleting row 0
        // leaves diary 1.
        assertEquals("日记2", name(record.mRecyclerView, 0));
        click(record.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        waitFor(() -> count(record.mRecyclerView) == 1);
        assertEquals("日记1", name(record.mRecyclerView, 0));
        // Of the three seeded diaries, two remain across all devices.
        assertEquals(2, Network.remote().getDiaryData(Account.getToken(), "").blockingFirst().getData().getList().size());
    }

    private void seed(int n, String device) {
        // Numbering continues from the user's current diary total, so a second seed after 12
        // diaries names them 13 onward.
        int before = Network.remote().getDiaryData(Account.getToken(), "").blockingFirst().getData().getList().size();
        for (int i = before + 1; i <= before + n; i++) {
            Map<String, RequestBody> fields = new HashMap<>();
            fields.put("Token", text(Account.getToken()));
            fields.put("DiaryName", text("日记" + i));
            fields.put("EquipmentId", text(device));
            fields.put("PlantTime", text("2026-12-01"));
            // Each diary is sent without a cover, and every add must return "200".
            assertEquals("200", Network.remote().addDiary(fields, null).blockingFirst().getReturnCode());
        }
    }

    private static RequestBody text(String value) {
        // Multipart form fields are sent as plain-text parts.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(0, controller);
        // Gives the first load 100 ms before the test starts reading views.
        settle(100);
        return controller.get();
    }

    private static int count(XRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String name(XRecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_diary_name)).getText().toString();
    }

    /** A slow finger drag (no fling) of dy pixels from one edge of the list. */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 5 px inside the edge it moves away from: near the bottom for an upward
        // (negative) dy, near the top otherwise.
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() - 5 : 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 200 ms apart cover dy in equal steps, 300 px each for -3000. The lift comes at
        // 3000 ms, so the velocity stays below a fling.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 200, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Idles the main looper 20 ms and sleeps 20 ms in turns until the wall-clock time has passed.
     */
    private static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // Fails with "timed out" once 5 seconds of wall-clock time pass without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(20);
        }
    }
}
