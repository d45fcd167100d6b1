/*
 * Shows the user's liked-items list as a web page in a WebView and turns some of that page's
 * navigations into native actions. initData sets up the WebView, loads the list URL with the
 * account token and installs a client that intercepts every URL. Fixed routes close the screen,
 * step back, or open a share popup; a matched comment link opens PublishCommentsAct; any other URL
 * is loaded in place. doShare builds the share content from the page's current URL and reports
 * shares to the presenter. EventBus registration in initWidget is paired with unregistration in
 * onDestroy, and a refresh event reloads the page.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.base.presenter.PresenterActivity;
import tortelin.com.yanghuaji.model.MessageEvent;
import tortelin.com.yanghuaji.presenter.flowerHouse.FlowerHouseActContract;
import tortelin.com.yanghuaji.presenter.flowerHouse.FlowerHouseActPresenter;
import tortelin.com.yanghuaji.ui.flowerHouse.PublishCommentsAct;
import tortelin.com.yanghuaji.ui.plantingDiary.ShareDiaryListPopupWindow;
import tortelin.com.yanghuaji.util.ActivityUtil;
import tortelin.com.yanghuaji.util.LogUtil;
import tortelin.com.yanghuaji.util.persistence.Account;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPraiseAct extends PresenterActivity<FlowerHouseActContract.Presenter> implements FlowerHouseActContract.View {
    private static final String TAG = "MyPraiseAct";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;

    /**
     * Rebuilt on every doShare call; the popup's click handlers read this field at click time, so
     * they use the link from the most recent call.
     */
    private UMWeb mShareWeb;
    private UMShareListener mUmShareListener;

    /**
     * Starts this screen with no extras; the page it shows depends only on the stored account
     * token.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MyPraiseAct.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed调用了");
        // Walks back through the WebView's history first, so back only closes the screen once the
        // page is at its first history entry.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_h5_normal;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registered here and unregistered in onDestroy; without the unregister, the bus would
        // keep a reference to this destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // Only the DETAILS_REFREASH message reloads the page; MAIN thread mode delivers it on the
        // UI thread, where the WebView must be touched.
        if (messageEvent.getMessage().equals("DETAILS_REFREASH")) {
            mWebView.reload();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
        //webView配置
        ActivityUtil.initWebSetting(mWebView.getSettings());
        // The final return true means the WebView never navigates by itself: every URL passes
        // through this switch, and ordinary pages are loaded explicitly in the default branch.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("test", url);
                switch (url) {
                    // Exact-match command routes. back closes the screen, share and shareGuid open
                    // the share popup with type "1" or "2", and return steps back in history or
                    // does nothing at the first entry.
                    case "http://203.0.113.10/web/h5/jpf/back":
                        finish();
                        break;
                    case "http://203.0.113.10/web/h5/jpf/share":
                        doShare("1");
                        break;
                    case "http://203.0.113.10/web/h5/jpf/shareGuid":
                        doShare("2");
                        break;
                    case "http://203.0.113.10/web/h5/jpf/return":
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }
                        break;
                    default:
                        // A URL with this prefix is treated as a comment link and opens the
                        // comment screen, so the WebView stays on its current page.
                        if(url.startsWith("http://www.baidu.com/?id=")){
                            String detail_id;
                            String comment_id ="";
                            String comment_name ="";
                            // With parameters, e.g. ...?id=12&cid=34&name=a%20b: detail_id runs
                            // from "id=" to the first "&" ("12"), comment_id from "cid=" to the
                            // last "&" ("34"), and comment_name is everything after "name=",
                            // decoded to "a b".
                            if(url.contains("&")){
                                detail_id = url.substring((url.indexOf("id=")+3),(url.indexOf("&")));
                                comment_id= url.substring((url.indexOf("cid=")+4),(url.lastIndexOf("&")));
                                comment_name = url.substring((url.indexOf("name=")+5),(url.length()));
                                try {
                                    comment_name = URLDecoder.decode(comment_name,"utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    // If decoding fails, comment_name keeps the raw, still-encoded
                                    // text.
                                    e.printStackTrace();
                                }
                            }else{
                                // Without "&" only the detail id is present, taken after the first
                                // "=" (?id=12 gives "12"), and comment_id and comment_name stay
                                // empty.
                                detail_id=url.substring((url.indexOf("=")+1),(url.length()));
                            }
                            PublishCommentsAct.show(MyPraiseAct.this,detail_id,comment_id, comment_name);
                        }else{
                            view.loadUrl(url);
                        }
                        break;
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if hidden and sets its
                // value, so a new load after a finished one shows the bar again.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progress.getVisibility() == View.GONE)//开始加载网页时显示进度条
                        progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.d("test", "http://203.0.113.10/web/h5/jpf/#/likelist");
        // The list page is requested with the account token as a query parameter; the log line
        // above prints the address without the token.
        mWebView.loadUrl("http://203.0.113.10/web/h5/jpf/#/likelist/actives?token="+ Account.getToken());
    }

    /**
     * 活动分享
     */
    private void doShare(String type) {
        // The page id is the text between the first "=" and the first "&", or the end of the URL.
        // For .../x?id=7&token=t it is "7", and it goes to addShareTimes with the type.
        String url = mWebView.getUrl();
        int end;
        if (url.contains("&")) {
            end = url.indexOf("&");
        } else {
            end = url.length();
        }
        final String id = url.substring((url.indexOf("=") + 1), end);
        // The shared link is the current URL passed through ActivityUtil.withoutToken with
        // "&link=1" appended; the title and the description both use share_title.
        mShareWeb = new UMWeb(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
        mShareWeb.setTitle(Application.getStringText(R.string.share_title));
        mShareWeb.setThumb(new UMImage(this, R.mipmap.ic_launcher_icon));
        mShareWeb.setDescription(Application.getStringText(R.string.share_title));
        //分享接口
        mUmShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(MyPraiseAct.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(MyPraiseAct.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        final ShareDiaryListPopupWindow popupWindow = new ShareDiaryListPopupWindow(this);
        popupWindow.setOnTtemClickListener(new ShareDiaryListPopupWindow.ItemClickListener() {
            public void onItemClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_wechat://微信好友
                        // Each platform branch starts the share, reports it to the presenter with
                        // the page id and route type, and closes the popup. The report runs as
                        // soon as share() is called, not when the listener gets a result.
                        new ShareAction(MyPraiseAct.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(mShareWeb).setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(id,type);
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_friends://微信朋友圈
                        new ShareAction(MyPraiseAct.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(mShareWeb).setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(id,type);
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_qq://qq
                        new ShareAction(MyPraiseAct.this).setPlatform(SHARE_MEDIA.QQ).withMedia(mShareWeb).setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(id,type);
                        popupWindow.dismiss();
                        break;
                    // Copying the link reads the page URL at click time and, unlike the three
                    // platform branches, does not call addShareTimes.
                    case R.id.img_copy_link:
                        // 复制链接
                        ClipboardManager cmb = (ClipboardManager) MyPraiseAct.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
                        Application.showToast("复制成功");
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        // The window is dimmed to 0.19 alpha, then the popup is shown at the bottom of mRoot,
        // offset 30 px upward.
        ActivityUtil.setBackgroundAlpha(this, 0.19f);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 30);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Each time the loading indicator is hidden, the WebView also reloads its current URL
        // after the base class's handling.
        mWebView.loadUrl(mWebView.getUrl());
    }

    @Override
    protected FlowerHouseActContract.Presenter initPresenter() {
        // This presenter receives the addShareTimes calls made from the share popup.
        return new FlowerHouseActPresenter(this);
    }


}
