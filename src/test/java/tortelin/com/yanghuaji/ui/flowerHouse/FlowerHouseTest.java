/*
 * Robolectric tests for the community screens: the feed, topic lists, web pages, sharing, comments
 * and publishing. setUp starts a server, logs in and registers the test on the default EventBus,
 * so onEvent collects every posted MessageEvent text into events for later checks. Pages are
 * reached either through page(), which opens the main screen's tab, or by building the activity
 * with an intent. Web screens are driven by passing command URLs to their
 * WebViewClient.shouldOverrideUrlLoading. Results are checked through started intents, toasts,
 * popups, the clipboard and fresh server reads via Network.remote().
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tortelin.com.yanghuaji.TestSupport.click;
import static tortelin.com.yanghuaji.TestSupport.idleUntil;
import static tortelin.com.yanghuaji.TestSupport.loginAs;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.umeng.socialize.ShareAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer;
import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.StandIns;
import tortelin.com.yanghuaji.TestSupport;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.model.TrendsModel;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.ui.flowerHouse.h5.PlantGuideH5Act;
import tortelin.com.yanghuaji.ui.flowerHouse.special.FlowerFragment;
import tortelin.com.yanghuaji.ui.flowerHouse.special.PlantingFragment;
import tortelin.com.yanghuaji.ui.flowerHouse.special.SpecialFragment;
import tortelin.com.yanghuaji.ui.main.MainActivity;
import tortelin.com.yanghuaji.ui.personalCenter.SystemNotificationActivity;
import tortelin.com.yanghuaji.util.persistence.Account;

/** The flower house (community): feed, topics, web screens, share, comments, publishing. */
@RunWith(RobolectricTestRunner.class)
public class FlowerHouseTest {
    /**
     * Base of the web pages: screens load H5 plus a "#/route?..." part with the token added, and
     * commands arrive as H5 plus a command name.
     */
    private static final String H5 = "http://203.0.113.10/web/h5/jpf/";
    private StandInServer server;
    /**
     * Filled by onEvent; EventBus's default POSTING mode delivers each event on the thread that
     * posts it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIns.start();
        loginAs(server, "13800000009");
        // The default EventBus is process-wide, so tearDown unregisters the test again; otherwise
        // the old instance would keep receiving events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        shadowOf(getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        server.close();
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getMessage());
    }

    /**
     * Returns null when nothing was started, and the started class name otherwise.
     */
    private static String startedClass() {
        Intent intent = TestSupport.nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The flower house tab of the main screen, and one of its pages. */
    private static <T extends Fragment> T page(Class<T> cls) throws Exception {
        // Each call builds a new main screen, opens the tv_shop tab and looks up its fragment,
        // which is tagged with the tab id as a string.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_shop));
        Fragment house = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tv_shop));
        assertTrue(house instanceof FlowerHouseFragment);
        // Returns the first child page of the requested class, and throws AssertionError if there
        // is none.
        for (Fragment f : house.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    private static int count(Fragment f, int recyclerId) {
        // Needs the fragment's view and the list's adapter to exist already.
        return ((RecyclerView) f.getView().findViewById(recyclerId)).getAdapter().getItemCount();
    }

    /**
     * Reads page 1 straight from the server, 50 items per page, to check the server state after an
     * action without going through any screen.
     */
    private static TrendsModel trends() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", Account.getToken());
        map.put("Page", 1);
        map.put("Interval", 50);
        return Network.remote().getTrendsList(map).blockingFirst().getData();
    }

    @Test
    public void feedShowsBannerHotAndPagesTrendsUntilTotal() throws Exception {
        FlowerFragment feed = page(FlowerFragment.class);
        // The first page holds 10 posts, and the hot list holds 3.
        idleUntil(() -> count(feed, R.id.recycler) == 10 && count(feed, R.id.recycler_hot) == 3, "feed");
        SmartRefreshLayout layout = feed.getView().findViewById(R.id.smart_refresh_layout);
        // Loading more fetches page 2, which adds 2 posts for 12 in all.
        assertTrue(layout.autoLoadMore());
        idleUntil(() -> count(feed, R.id.recycler) == 12, "page 2");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After three more simulated seconds the layout is back to idle, and a further load-more
        // is refused because all 12 posts are shown.
        assertEquals(RefreshState.None, layout.getState());
        assertFalse("no more pages past the total (12)", layout.autoLoadMore());

        RecyclerView list = feed.getView().findViewById(R.id.recycler);
        // The RecyclerView has no child rows until it is measured and laid out; a height of 5000
        // leaves room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        click(list.getChildAt(0));
        Intent details = TestSupport.nextStarted();
        assertEquals(TrendsDetailsAct.class.getName(), details.getComponent().getClassName());
        // The first row's post has id "1", which is passed on to the details screen.
        assertEquals("1", details.getStringExtra(TrendsDetailsAct.KEY_ID));
        click(feed.getView().findViewById(R.id.frame_publish));
        assertEquals(PublishTrendsAct.class.getName(), startedClass());

        // The notice badge sits in the parent flower-house fragment, not in the feed.
        View badge = feed.getParentFragment().getView().findViewById(R.id.img_message);
        EventBus.getDefault().post(new MessageEvent("REFRESH_NOTICE_STATUS"));
        // Posting REFRESH_NOTICE_STATUS makes the badge reload the notice state and switch its
        // background to the new-notice image.
        idleUntil(() -> shadowOf(badge.getBackground()).getCreatedFromResId() == R.mipmap.img_system_notification_new, "notice badge");
    }

    @Test
    public void topicsByCategoryAndKeyword() throws Exception {
        SpecialFragment topics = page(SpecialFragment.class);
        // Category 1 loads 3 subjects and 3 topics.
        idleUntil(() -> count(topics, R.id.recycler_subject) == 3 && count(topics, R.id.recycler_special) == 3, "category 1");
        EditText keyword = topics.getView().findViewById(R.id.et_enterKeyword);
        // With an empty keyword the search is refused by a toast.
        click(topics.getView().findViewById(R.id.tv_search));
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        keyword.setText("多肉");
        click(topics.getView().findViewById(R.id.tv_search));
        RecyclerView list = topics.getView().findViewById(R.id.recycler_special);
        // Searching for the keyword narrows the topic list from 3 to 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 2, "search narrows to 2");
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        click(list.getChildAt(1));
        Intent page = TestSupport.nextStarted();
        // The second result opens the web screen with the subjectDetail route for id 5 and the
        // token added at the end.
        assertEquals(H5 + "#/subjectDetail?id=5&token=" + Account.getToken(), page.getStringExtra(PlantGuideH5Act.KEY_URL));
    }

    @Test
    public void encyclopediaPageCommandsAndCopyLink() throws Exception {
        PlantingFragment guide = page(PlantingFragment.class);
        WebView web = guide.getView().findViewById(R.id.webView);
        String url = H5 + "#/plantGuide?token=" + Account.getToken();
        // The guide page loads the plantGuide route with the login token.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The title arrives percent-encoded in the command URL and is decoded in the detail URL,
        // which gets the token added.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.flower.com/plantGuideDetia?id=2&title=" + Uri.encode("昙花的种植"));
        Intent detail = TestSupport.nextStarted();
        assertEquals(H5 + "#/plantGuideDetail?id=2&title=昙花的种植&token=" + Account.getToken(), detail.getStringExtra(PlantGuideH5Act.KEY_URL));
        // The clickNews command opens the system notification screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5 + "clickNews");
        assertEquals(SystemNotificationActivity.class.getName(), startedClass());

        // shareGuid opens the share popup; copying the link puts the token-free link=1 URL on the
        // clipboard and sets the window's alpha back to 1.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5 + "shareGuid");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.img_copy_link));
        ClipboardManager clipboard = (ClipboardManager) web.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(H5 + "#/plantGuide?&link=1", clipboard.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, guide.getActivity().getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void webScreensHandleTheirPageCommands() throws Exception {
        String token = Account.getToken();
        FlowerHouseTrendsAct list = Robolectric.buildActivity(FlowerHouseTrendsAct.class).setup().get();
        WebView web = list.findViewById(R.id.webView);
        // The trends list screen loads list type 1 with the token.
        assertEquals(H5 + "#/list?token=" + token + "&type=1", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5 + "clickIssue");
        assertEquals(PublishTrendsAct.class.getName(), startedClass());
        // A command URL with id, cid and name parameters opens the reply screen and copies each
        // value into its extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.baidu.com/?id=7&cid=c3&name=Lily");
        Intent reply = TestSupport.nextStarted();
        assertEquals("7", reply.getStringExtra(PublishCommentsAct.KEY_DETAIL_ID));
        assertEquals("c3", reply.getStringExtra(PublishCommentsAct.KEY_COMMENT_ID));
        assertEquals("Lily", reply.getStringExtra(PublishCommentsAct.KEY_NAME));
        // The back command closes the screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5 + "back");
        assertTrue(list.isFinishing());

        HotTrendsAct hot = Robolectric.buildActivity(HotTrendsAct.class).setup().get();
        WebView hotWeb = hot.findViewById(R.id.webView);
        // After opening a detail page, the return command reloads the hot list, which is list type
        // 2.
        shadowOf(hotWeb).getWebViewClient().shouldOverrideUrlLoading(hotWeb, H5 + "#/details?id=2");
        shadowOf(hotWeb).getWebViewClient().shouldOverrideUrlLoading(hotWeb, H5 + "return");
        assertEquals(H5 + "#/list?token=" + token + "&type=2", shadowOf(hotWeb).getLastLoadedUrl());

        // The intent supplies the URL and title and asks for the toolbar, which is then visible.
        Intent topic = new Intent().putExtra(PlantGuideH5Act.KEY_URL, "https://www.example.com/shop")
                .putExtra(PlantGuideH5Act.KEY_TITLE, "养花机商城").putExtra(PlantGuideH5Act.KEY_IS_SHOW_TOOLBAR, true);
        PlantGuideH5Act guide = Robolectric.buildActivity(PlantGuideH5Act.class, topic).setup().get();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.toolbar).getVisibility());
        WebView guideWeb = guide.findViewById(R.id.webView);
        // A URL with only an id opens a topic comment (KEY_IS_SPECIAL true) for that id.
        shadowOf(guideWeb).getWebViewClient().shouldOverrideUrlLoading(guideWeb, "http://www.flower.com/?id=4");
        Intent comment = TestSupport.nextStarted();
        assertEquals("4", comment.getStringExtra(PublishCommentsAct.KEY_DETAIL_ID));
        assertTrue(comment.getBooleanExtra(PublishCommentsAct.KEY_IS_SPECIAL, false));
        click(guide.findViewById(R.id.img_close));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void shareCountsOnTheServerAndUndimsTheWindow() throws Exception {
        // SHARED is a static list, so it is cleared here to make index 0 this test's share.
        ShareAction.SHARED.clear();
        Intent intent = new Intent().putExtra(TrendsDetailsAct.KEY_ID, "5");
        TrendsDetailsAct details = Robolectric.buildActivity(TrendsDetailsAct.class, intent).setup().get();
        WebView web = details.findViewById(R.id.webView);
        String url = H5 + "#/details?id=5&token=" + Account.getToken();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, H5 + "share");
        // The share command dims the window to alpha 0.19 while the popup is open.
        assertEquals(0.19f, details.getWindow().getAttributes().alpha, 0.001f);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.img_share_wechat));
        // The WeChat share records the platform name and the details link with link=1 and without
        // the token.
        assertEquals("WEIXIN " + H5 + "#/details?id=5&link=1", ShareAction.SHARED.get(0));
        // Choosing a platform closes the popup and sets the window's alpha back to 1.
        assertFalse(popup.isShowing());
        assertEquals(1f, details.getWindow().getAttributes().alpha, 0f);
        // The share is counted on the server; index 4 of the server's list holds post 5.
        idleUntil(() -> "1".equals(trends().getList().get(4).getShareCount()), "share count of post 5");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedCallsHideLoading() throws Exception {
        FlowerFragment feed = page(FlowerFragment.class);
        idleUntil(() -> count(feed, R.id.recycler) == 10, "feed");
        // All screens are built while the server is up; closing it afterwards makes every later
        // call fail.
        PublishCommentsAct topic = comments("4", "", "", true);
        PublishTrendsAct publish = Robolectric.buildActivity(PublishTrendsAct.class).setup().get();
        server.close();
        send(topic, "学到了");
        // A failed topic comment shows a "system busy" toast, while the other failures below show
        // the network-error toast, and each one hides the loading dialog.
        idleUntil(() -> "系统忙，稍后再试".equals(ShadowToast.getTextOfLatestToast()), "topic comment fails");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        send(publish, "新芽");
        idleUntil(() -> "网络错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()), "publish fails");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clears the old toasts so the page-2 wait cannot be met by the earlier publish failure.
        ShadowToast.reset();
        assertTrue(((SmartRefreshLayout) feed.getView().findViewById(R.id.smart_refresh_layout)).autoLoadMore());
        idleUntil(() -> "网络错误，请检查网络".equals(ShadowToast.getTextOfLatestToast()), "page 2 fails");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void closedFlowerHouseLeavesTheEventBus() {
        // Destroying the main screen must unregister both the flower-house fragment and its first
        // child page from EventBus.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tv_shop));
        Fragment house = main.get().getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tv_shop));
        Fragment feed = house.getChildFragmentManager().getFragments().get(0);
        main.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(house));
        assertFalse(EventBus.getDefault().isRegistered(feed));
    }

    /**
     * Builds the comment screen from its four extras; in these tests an empty cid means a
     * top-level comment and special marks a topic. For example ("3", "c9", name, false) sends
     * publish_reply, and ("4", "", "", true) sends subject_comment.
     */
    private PublishCommentsAct comments(String id, String cid, String name, boolean special) {
        Intent intent = new Intent().putExtra(PublishCommentsAct.KEY_DETAIL_ID, id).putExtra(PublishCommentsAct.KEY_COMMENT_ID, cid)
                .putExtra(PublishCommentsAct.KEY_NAME, name).putExtra(PublishCommentsAct.KEY_IS_SPECIAL, special);
        return Robolectric.buildActivity(PublishCommentsAct.class, intent).setup().get();
    }

    /**
     * tv_right is the send button on both the comment screen and the publish screen.
     */
    private static void send(Activity act, String text) {
        ((EditText) act.findViewById(R.id.et_content)).setText(text);
        click(act.findViewById(R.id.tv_right));
    }

    @Test
    public void commentOnPostRefreshesDetails() throws Exception {
        PublishCommentsAct act = comments("3", "", "", false);
        // Content of only spaces is refused, and the screen stays open.
        send(act, "  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        send(act, "好漂亮的兰花");
        idleUntil(act::isFinishing, "comment sent");
        // Post 3 sits at index 2 on the server and now has one comment; the screen also posts
        // DETAILS_REFREASH for the details page.
        assertEquals("1", trends().getList().get(2).getCommentCount());
        assertTrue(events.contains("DETAILS_REFREASH"));
    }

    @Test
    public void repliesAndTopicCommentsGoToTheirOwnCalls() throws Exception {
        List<String> calls = new ArrayList<>();
        // Records every request to the four comment paths as "path Id CommentId Content", in the
        // order the requests arrive.
        for (String path : new String[]{"publish_comments", "publish_reply", "subject_comment", "subject_reply"}) {
            server.route("communityCommon/" + path, r -> calls.add(path + " " + r.get("Id") + " " + r.get("CommentId") + " " + r.get("Content")));
        }
        // The name arrives percent-encoded and is shown decoded in the hint.
        PublishCommentsAct reply = comments("3", "c9", "%E5%85%B0%E5%BF%83", false);
        assertEquals("回复 兰心", ((EditText) reply.findViewById(R.id.et_content)).getHint().toString());
        send(reply, "谢谢");
        PublishCommentsAct topic = comments("4", "", "", true);
        send(topic, "学到了");
        PublishCommentsAct topicReply = comments("4", "c1", "a", true);
        send(topicReply, "同意");
        idleUntil(() -> calls.size() == 3, "three calls");
        // An empty CommentId leaves two spaces in the record, as in "subject_comment 4  学到了";
        // publish_comments is never called.
        assertEquals("[publish_reply 3 c9 谢谢, subject_comment 4  学到了, subject_reply 4 c1 同意]", calls.toString());
    }

    @Test
    public void publishTrendWithPhotoRefreshesFeed() throws Exception {
        PublishTrendsAct act = Robolectric.buildActivity(PublishTrendsAct.class).setup().get();
        // Sending with no content is refused before any photo is added.
        click(act.findViewById(R.id.tv_right));
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        // Adding a photo asks a picker for content through startActivityForResult.
        click(act.findViewById(R.id.tv_add_photo));
        Intent asked = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        for (int i = 0; i < 2; i++) {
            Uri photo = Uri.parse("content://media/external/images/" + i);
            // Each returned URI needs a stream in the content resolver so the screen can read the
            // image bytes.
            shadowOf(act.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, (byte) i}));
            shadowOf(act).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(photo));
        }
        // The two picked photos bring ll_photos to three children.
        assertEquals(3, ((LinearLayout) act.findViewById(R.id.ll_photos)).getChildCount());
        send(act, "新芽[微笑]");
        idleUntil(act::isFinishing, "published");
        // The new post comes first on the server's page 1, with its text and both photos, and the
        // feed is told to refresh through REFRESH_TRENDS.
        TrendsModel.ListBean post = trends().getList().get(0);
        assertEquals("新芽[微笑]", post.getContent());
        assertEquals(2, post.getPhoto().size());
        assertTrue(events.contains(FlowerFragment.REFRESH_TRENDS));
    }
}
