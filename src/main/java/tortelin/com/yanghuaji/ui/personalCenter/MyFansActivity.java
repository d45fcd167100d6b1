/*
 * Shows the current user's fan list as an H5 page inside a WebView and turns the page's navigation
 * requests into native actions. initData sets up the WebView, installs a client that intercepts
 * every URL load, and loads the list route with the account token as a query parameter.
 * Intercepted URLs close the screen, step back in history, open the comment screen, or call
 * doShare, which builds share content and opens a share popup whose platform buttons also report a
 * share to the presenter. An EventBus subscription, registered in initWidget and removed in
 * onDestroy, reloads the page when a refresh message arrives.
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
import tortelin.com.yanghuaji.util.persistence.Account;

import butterknife.BindView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter comes from the flower-house contract; this screen uses its addShareTimes call when
 * a share is launched.
 */
public class MyFansActivity  extends PresenterActivity<FlowerHouseActContract.Presenter> implements FlowerHouseActContract.View {
    /**
     * The three views below are bound by ButterKnife to ids in the layout returned by
     * getContentLayoutId.
     */
    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.ll_root)
    LinearLayout mRoot;

    /**
     * Both fields are rebuilt on every doShare call, and the popup's click handler reads them, so
     * they always hold the content and listener from the latest call.
     */
    private UMWeb mShareWeb;
    private UMShareListener mUmShareListener;

    /**
     * Starts this screen with a plain intent and no extras; everything it shows comes from the URL
     * loaded in initData.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, MyFansActivity.class);
        context.startActivity(intent);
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
        // Registration makes onEvent reachable from the default bus and must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, as WebView calls require; only the exact message
     * DETAILS_REFREASH triggers a reload, and any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("DETAILS_REFREASH")) {
            mWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases the bus's reference to this activity, so no later refresh event
        // reaches a destroyed WebView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Settings are applied before the clients are set and before the first loadUrl, so the
        // initial page already loads with them.
        ActivityUtil.initWebSetting(mWebView.getSettings());

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("test", url);
                // Three fixed page URLs act as commands: back closes the activity, share opens the
                // share popup, and return steps back in WebView history or closes the activity
                // when there is no history.
                switch (url) {
                    case "http://203.0.113.1/web/h5/jpf/back":
                        finish();
                        break;
                    case "http://203.0.113.1/web/h5/jpf/share":
                        doShare();
                        break;
                    case "http://203.0.113.1/web/h5/jpf/return":
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finish();
                        }
                        break;
                    default:
                        // Links with this prefix open PublishCommentsAct instead of a page. For
                        // ?id=7&cid=3&name=rose, id is the text between 'id=' and the first '&'
                        // ('7'), cid the text between 'cid=' and the last '&' ('3'), and name
                        // everything after 'name=' ('rose'). For ?id=7 alone, id is everything
                        // after the first '=', and cid and name stay empty strings.
                        if (url.startsWith("http://www.baidu.com/?id=")) {
                            String id, cid = "", name = "";
                            if (url.contains("&")) {
                                id = url.substring(url.indexOf("id=") + 3, url.indexOf("&"));
                                cid = url.substring(url.indexOf("cid=") + 4, url.lastIndexOf("&"));
                                name = url.substring(url.indexOf("name=") + 5, url.length());
                            } else {
                                id = url.substring(url.indexOf("=") + 1, url.length());
                            }
                            PublishCommentsAct.show(MyFansActivity.this, id, cid, name);
                        } else {
                            // Every other URL is loaded into the same WebView, so browsing stays
                            // inside the app.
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
                // Progress runs from 0 to 100. At 100 the bar is hidden; below 100 it is shown
                // again if hidden, so each new load brings it back, and then its value is updated.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progress.getVisibility() == View.GONE) {//开始加载网页时显示进度条
                        progress.setVisibility(View.VISIBLE);
                    }
                    progress.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.d("test", "http://203.0.113.1/web/h5/jpf/#/fenlist");
        // The token is appended after the hash route, so the page reads it from the fragment's
        // query string.
        mWebView.loadUrl("http://203.0.113.1/web/h5/jpf/#/fenlist" + "?token=" + Account.getToken());
    }

    /**
     * Builds share content from the page currently shown and opens the share popup. id is the text
     * between the first '=' and the first '&' of the current URL, or up to its end, so
     * '...?id=12&x=1' gives '12'. It is sent to the presenter with each platform share.
     */
    private void doShare() {
        String url = mWebView.getUrl();
        int end;
        if (url.contains("&")) end = url.indexOf("&");
        else end = url.length();

        String id = url.substring(url.indexOf("=") + 1, end);
        // The shared link is the current URL passed through ActivityUtil.withoutToken with
        // '&link=1' appended; the copy-link button computes the same string.
        mShareWeb = new UMWeb(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
        mShareWeb.setTitle(Application.getStringText(R.string.share_title));//标题
        mShareWeb.setThumb(new UMImage(this, R.mipmap.ic_launcher_icon));  //缩略图
        mShareWeb.setDescription(Application.getStringText(R.string.share_title));//描述
        // Start and cancel do nothing; only success and error show a toast.
        mUmShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(MyFansActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(MyFansActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        };

        // The click handler captures id and popupWindow, which are effectively final locals of
        // this call.
        ShareDiaryListPopupWindow popupWindow = new ShareDiaryListPopupWindow(this);
        popupWindow.setOnTtemClickListener(new ShareDiaryListPopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.img_copy_link: {
                        // Copy-link only writes the link to the clipboard and does not report a
                        // share to the presenter.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setText(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
                        Application.showToast("复制成功");
                        popupWindow.dismiss();
                        break;
                    }

                    case R.id.img_share_friends:
                        //分享到朋友圈
                        new ShareAction(MyFansActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        // The share count is requested right after the share is launched, whether
                        // or not the listener later reports success, error or cancel.
                        mPresenter.addShareTimes(id, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_wechat:
                        //分享到微信
                        new ShareAction(MyFansActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(id, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_qq:
                        //分享到QQ
                        new ShareAction(MyFansActivity.this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(id, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        // Background alpha is set to 0.19 before the popup is shown at the bottom of mRoot with a
        // vertical offset of 30 pixels.
        ActivityUtil.setBackgroundAlpha(this, 0.19f);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 30);

    }

    @Override
    public void hideLoading() {
        // After the base class's handling, the WebView loads its current URL again each time
        // loading ends.
        super.hideLoading();
        mWebView.loadUrl(mWebView.getUrl());
    }

    @Override
    protected FlowerHouseActContract.Presenter initPresenter() {
        return new FlowerHouseActPresenter(this);
    }
}
