/*
 * Robolectric tests for the personal-center tab and the screens it opens: notifications, profile
 * editing, password change, feedback with photos, and web pages whose links act as commands. setUp
 * starts a server and logs in PHONE before every test, so each screen finds a token in Account.
 * Most launches are checked only by reading the next started intent; where a test needs the target
 * screen, it builds that activity itself. pickPhoto answers a screen's image-picker request with a
 * content URI it registers first, so photo uploads run without a gallery. Activities here are not
 * tracked, and tearDown only drains the looper and closes the server.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.click;
import static tortelin.com.yanghuaji.TestSupport.idleUntil;
import static tortelin.com.yanghuaji.TestSupport.loginAs;
import static tortelin.com.yanghuaji.TestSupport.nextStarted;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import com.umeng.socialize.ShareAction;

import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.ui.account.LoginActivity;
import tortelin.com.yanghuaji.ui.flowerHouse.PublishCommentsAct;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.util.persistence.Account;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {
    /**
     * The user every test starts as; editProfile checks the server record stored under this
     * number.
     */
    private static final String PHONE = "13900000008";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        loginAs(server, PHONE);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        server.close();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Maps a missing next intent to null, which lets a test assert that a click opened nothing.
     */
    private static String nextClass() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The personal-center tab of the main screen, after its data arrived. */
    private PersonalCenterFragment openTab(MainActivity main) throws Exception {
        // The tab is switched by a click, and its fragment is then found under a tag equal to the
        // tab view's id as a string.
        click(main.findViewById(R.id.tv_personal_center));
        PersonalCenterFragment tab = (PersonalCenterFragment) main.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tv_personal_center));
        // Plant days reading "1" is taken as the sign that the tab's personal data has arrived.
        idleUntil(() -> "1".contentEquals(tab.tvPlantDays.getText()), "my data");
        return tab;
    }

    private static int badge(PersonalCenterFragment tab) {
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // badge. Its source resource id tells which icon is showing.
        return shadowOf(tab.mNoticeStatus.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    /** A photo handed back by the system picker for the screen's request. */
    private static void pickPhoto(Activity screen, String name) {
        // Takes the pending for-result launch and checks that it asks for images, so a wrong
        // request fails here.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri uri = Uri.parse("content://media/external/images/" + name);
        // Three bytes are registered under the URI, so the screen can open a stream for it.
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Delivers RESULT_OK with the URI as the picked item, as the system picker would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void tabShowsMyDataAndReadingNotificationsClearsTheBadge() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterFragment tab = openTab(main);
        assertEquals("用户0008", tab.mName.getText().toString());
        assertEquals("0", tab.tvFansCount.getText().toString());
        idleUntil(() -> tab.mNoticeStatus.getCompoundDrawables()[2] != null, "notice status");
        // There are unread notifications, so the badge uses the new-notification icon.
        assertEquals(R.mipmap.img_system_notification_new, badge(tab));

        click(tab.mNoticeStatus);
        assertEquals(SystemNotificationActivity.class.getName(), nextClass());
        // The notifications screen is built directly, because nextClass only read the intent.
        SystemNotificationActivity notes = Robolectric.buildActivity(SystemNotificationActivity.class).setup().get();
        idleUntil(() -> notes.mRecycler.getAdapter().getItemCount() == 2, "notifications");
        // Loading the notifications marks them read. The tab's badge then changes to the
        // no-message icon, and the server's notice status reads "0".
        idleUntil(() -> badge(tab) == R.mipmap.img_no_message, "badge cleared");
        assertEquals("0", Network.remote().getNoticeStatus(Account.getToken()).blockingFirst().getData().getStatus());
    }

    @Test
    public void eachEntryOpensItsScreenAndExitLogsOut() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PersonalCenterFragment tab = openTab(main);
        // Each row pairs an entry view id with the activity class its click must start.
        Object[][] entries = {
                {R.id.tv_modify_password, ModifyPasswordActivity.class}, {R.id.tv_my_planting_guide, PlantGuideActivity.class},
                {R.id.tv_my_praise, MyPraiseAct.class}, {R.id.linear_personal_trends, PersonalTrendsAct.class},
                {R.id.linear_my_follow, MyFollowActivity.class}, {R.id.linear_my_fans, MyFansActivity.class},
                {R.id.tv_question_feedback, FeedbackAct.class}, {R.id.tv_my_comments, MyCommentAct.class},
                {R.id.tv_edit_personal_data, EditPersonalDataActivity.class},
                {R.id.tv_my_planting_diary, tortelin.com.yanghuaji.ui.plantingDiary.PlantingDiaryModuleAct.class},
                {R.id.tv_my_planting_record, tortelin.com.yanghuaji.ui.plantingDiary.PlantingDiaryActivity.class}};
        // Each click is checked against the next started intent before the following click, so an
        // entry that starts nothing or the wrong screen fails at its own row.
        for (Object[] entry : entries) {
            click(tab.getView().findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), nextClass());
        }
        click(tab.getView().findViewById(R.id.tv_setting));
        // The settings entry starts no activity.
        assertNull(nextClass());
        // the drawer's "edit" opens the same screen
        click(main.findViewById(R.id.tv_edit_personal_data));
        assertEquals(EditPersonalDataActivity.class.getName(), nextClass());

        // Exit starts the login screen with FLAG_ACTIVITY_CLEAR_TASK, clears the stored login and
        // finishes the main screen.
        click(tab.getView().findViewById(R.id.tv_exit));
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(Account.isLogin());
        assertTrue(main.isFinishing());
    }

    @Test
    public void editProfileSavesPortraitNameSexAndAddress() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        PersonalCenterFragment tab = openTab(main.get());
        // The main screen is paused while the edit screen is in front. Resuming it at the end lets
        // the tab refresh the name.
        main.pause();
        EditPersonalDataActivity edit = Robolectric.buildActivity(EditPersonalDataActivity.class).setup().get();
        edit.mName.setText("花友小王");
        edit.edtPersonalProfile.setText("爱种花");
        // The counter shows the profile text length against its limit of 60; three characters give
        // "3/60".
        assertEquals("3/60", edit.tvCurrent.getText().toString());
        click(edit.mSex);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("女", edit.mSex.getText().toString());

        // Clicking is repeated until the address selector shows, since its province data loads
        // asynchronously.
        idleUntil(() -> {
            click(edit.tvProvinceCity);
            return ShadowDialog.getLatestDialog() instanceof boc.com.addressselector.AddressSelector;
        }, "provinces");
        Dialog selector = ShadowDialog.getLatestDialog();
        ListView list = selector.findViewById(R.id.list_address);
        // The first click at index 1 picks a province and the list switches to its cities. The
        // second click at index 1 picks the asserted city and closes the selector.
        list.performItemClick(null, 1, 1);
        assertEquals("深圳市", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertFalse(selector.isShowing());
        assertEquals("广东省 深圳市", edit.tvProvinceCity.getText().toString());

        click(edit.mPortrait);
        pickPhoto(edit, "7");
        // The upload's progress dialog closing marks the portrait as uploaded.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), "portrait uploaded");
        click(edit.findViewById(R.id.bt_save));
        idleUntil(edit::isFinishing, "saved");
        assertEquals("花友小王", Account.getUser().getNickName());
        assertEquals("深圳市", Account.getUser().getCity());
        // The portrait becomes the URL of the uploaded file under the server's base.
        assertEquals(server.base + "files/1.png", Account.getUser().getSmallThumbnail());
        assertEquals("2", server.accounts.byPhone(PHONE).Sex);
        assertEquals("爱种花", server.accounts.byPhone(PHONE).Intro);
        // Resuming the main screen refreshes the tab with the saved nickname.
        main.resume();
        assertEquals("花友小王", tab.mName.getText().toString());
    }

    @Test
    public void modifyPasswordRefusesWrongOldOrDifferentNewOnes() throws Exception {
        // A fresh account is registered with the SMS code read back from the server, then logged
        // in, so the old password is known.
        Network.remote().getSmsCode("13900000009").blockingFirst();
        Network.remote().register("13900000009", server.accounts.lastSmsCode("13900000009"), "old123", "old123").blockingFirst();
        Account.login(Network.remote().passwordLogin("13900000009", "old123").blockingFirst().getData());
        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Each row holds old, new and confirm passwords and the toast expected: first a wrong old
        // password, then a confirmation that differs.
        String[][] tries = {{"wrong", "new456", "new456", "原密码错误"}, {"old123", "new456", "new789", "两次输入的密码不一致"}};
        for (String[] t : tries) {
            screen.mOldPassword.setText(t[0]);
            screen.mNewPassword.setText(t[1]);
            screen.mConfirmPassword.setText(t[2]);
            click(screen.findViewById(R.id.bt_submit));
            // The loop waits for each row's toast before trying the next row.
            idleUntil(() -> t[3].equals(toast()), t[3]);
        }
        // The second row's old and new passwords are still in the fields, so fixing only the
        // confirmation makes a valid change.
        screen.mConfirmPassword.setText("new456");
        click(screen.findViewById(R.id.bt_submit));
        idleUntil(screen::isFinishing, "changed");
        // Logging in with the new password succeeds with return code "200".
        assertEquals("200", Network.remote().passwordLogin("13900000009", "new456").blockingFirst().getReturnCode());
    }

    @Test
    public void feedbackSendsTextWithPhotos() throws Exception {
        FeedbackAct screen = Robolectric.buildActivity(FeedbackAct.class).setup().get();
        click(screen.findViewById(R.id.img_add_photo));
        pickPhoto(screen, "9");
        // The photo strip holds two children once one photo has been picked.
        idleUntil(() -> screen.mPhotos.getChildCount() == 2, "photo added");
        click(screen.findViewById(R.id.bt_submit));
        // A photo alone is not enough; empty text is refused with a toast.
        idleUntil(() -> "请输入反馈内容".equals(toast()), "empty text refused");
        screen.mContent.setText("水泵声音有点大");
        click(screen.findViewById(R.id.bt_submit));
        idleUntil(screen::isFinishing, "sent");
        assertEquals(screen.getString(R.string.feedback_success), toast());
    }

    /** The page's commands: back, return, comment link, share; other links load in place. */
    @Test
    public void webPageCommands() throws Exception {
        MyCommentAct comments = Robolectric.buildActivity(MyCommentAct.class).setup().get();
        WebView web = comments.mWebView;
        // The comments page is the H5 review list with the user's token appended.
        String list = "http://203.0.113.10/web/h5/jpf/#/reviewlist/1?token=" + Account.getToken();
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
        // Page commands arrive through the client's shouldOverrideUrlLoading, so the tests call it
        // directly with each URL.
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // A comment link carries ids and a URL-encoded name. The name must reach the publish
        // screen decoded, as one of the intent's extras.
        client.shouldOverrideUrlLoading(web, "http://www.baidu.com/?id=12&cid=3&name=%E8%8A%B1%E5%8F%8B");
        Intent publish = nextStarted();
        assertEquals(PublishCommentsAct.class.getName(), publish.getComponent().getClassName());
        assertTrue(publish.getExtras().keySet().stream().anyMatch(k -> "花友".equals(publish.getExtras().get(k))));

        // The share command opens a popup and dims the window to alpha 0.19.
        client.shouldOverrideUrlLoading(web, "http://203.0.113.10/web/h5/jpf/share");
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(0.19f, comments.getWindow().getAttributes().alpha, 0.001f);
        click(popup.getContentView().findViewById(R.id.img_share_wechat));
        // The share is recorded as the target name plus the list URL without its token and with
        // link=1 added; the popup closes and the alpha returns to 1.
        assertEquals("WEIXIN http://203.0.113.10/web/h5/jpf/#/reviewlist/1?&link=1", ShareAction.SHARED.get(ShareAction.SHARED.size() - 1));
        assertEquals("分享成功", toast());
        assertFalse(popup.isShowing());
        assertEquals(1f, comments.getWindow().getAttributes().alpha, 0.001f);

        // After opening a detail link, return reloads the list URL, and back finishes the screen.
        client.shouldOverrideUrlLoading(web, "http://203.0.113.10/web/h5/jpf/#/reviewdetail/5");
        client.shouldOverrideUrlLoading(web, "http://203.0.113.10/web/h5/jpf/return");
        assertEquals(list, shadowOf(web).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "http://203.0.113.10/web/h5/jpf/back");
        assertTrue(comments.isFinishing());

        // PersonalTrendsAct: a link that is no command loads in place
        PersonalTrendsAct trends = Robolectric.buildActivity(PersonalTrendsAct.class).setup().get();
        // A URL that matches no command is loaded in the same WebView.
        shadowOf(trends.mWebView).getWebViewClient().shouldOverrideUrlLoading(trends.mWebView, "http://203.0.113.10/web/h5/jpf/#/detail/9");
        assertEquals("http://203.0.113.10/web/h5/jpf/#/detail/9", shadowOf(trends.mWebView).getLastLoadedUrl());

        PlantGuideActivity guide = Robolectric.buildActivity(PlantGuideActivity.class).setup().get();
        // The news command in the planting guide opens the notifications screen.
        shadowOf(guide.mWebView).getWebViewClient().shouldOverrideUrlLoading(guide.mWebView, "http://203.0.113.10/web/h5/jpf/clickNews");
        assertEquals(SystemNotificationActivity.class.getName(), nextClass());
    }
}
