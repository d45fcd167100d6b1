/*
 * Hosts a WebView that shows a web list page for the signed-in account, with the token and type=1
 * in the query, and turns the page's navigation requests into native actions. Fixed control
 * addresses close the screen, step back in history, open PublishTrendsAct or start sharing.
 * Comment links open PublishCommentsAct with ids parsed from the link. Any other link loads in the
 * same WebView. Sharing builds a link from the current URL, offers targets in a bottom popup and
 * reports a share count through the presenter, whose hideLoading then reloads the current page.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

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

public class FlowerHouseTrendsAct extends PresenterActivity<FlowerHouseActContract.Presenter> implements FlowerHouseActContract.View {
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;

    /**
     * Share link and callback. Both are rebuilt on every doShare call and read later, at click
     * time, by the popup's listener.
     */
    private UMWeb mShareWeb;
    private UMShareListener mUmShareListener;

    @Override
    protected boolean canSwipe() {
        return true;
    }

    /**
     * 显示界面
     *
     * @param context
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, FlowerHouseTrendsAct.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_h5_normal;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Paired with the unregister in onDestroy, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, which WebView calls require. Only the details-refresh message
     * reloads the page; other messages are ignored.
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();
        //配置信息
        ActivityUtil.initWebSetting(mWebView.getSettings());
        //拦截网页跳转
        mWebView.setWebViewClient(new WebViewClient() {
            // Every navigation the page starts passes through here. The method always returns
            // true, so the WebView never follows a link on its own. Ordinary links load only
            // through the explicit loadUrl in the default branch.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("test", url);
                switch (url) {
                    case "http://203.0.113.10/web/h5/jpf/back":
                        finish();
                        break;
                    // The return control steps back one entry in the WebView history without
                    // leaving the activity.
                    case "http://203.0.113.10/web/h5/jpf/return":
                        mWebView.goBack();
                        break;
                    case "http://203.0.113.10/web/h5/jpf/clickIssue":
                        PublishTrendsAct.show(FlowerHouseTrendsAct.this);
                        break;
                    case "http://203.0.113.10/web/h5/jpf/share":
                        doShare();
                        break;
                    default:
                        // A comment link carries id, cid and name. For ?id=12&cid=7&name=Ann,
                        // detailId runs from after id= to the first & ("12"), commentId from after
                        // cid= to the last & ("7"), and name is the rest ("Ann"). With no &, only
                        // detailId is set, from after the first =, and the other two are passed as
                        // empty strings.
                        if (url.startsWith("http://www.baidu.com/?id=")) {//进入评论界面
                            String detailId = "", commentId = "", name = "";
                            if (url.contains("&")) {
                                detailId = url.substring(url.indexOf("id=") + 3, url.indexOf("&"));
                                commentId = url.substring(url.indexOf("cid=") + 4, url.lastIndexOf("&"));
                                name = url.substring(url.indexOf("name=") + 5, url.length());
                            } else {
                                detailId = url.substring(url.indexOf("=") + 1, url.length());
                            }
                            PublishCommentsAct.show(FlowerHouseTrendsAct.this, detailId, commentId, name);
                        } else {
                            view.loadUrl(url);
                        }
                        break;
                }

                return true;
            }
        });
        //显示进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. For a lower value, for example 40, the bar is made
                // visible again if it was gone and set to 40, so each later load shows its
                // progress again.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    if (progress.getVisibility() == View.GONE)
                        progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        Log.d("test", "http://203.0.113.10/web/h5/jpf/#/list");
        // The account token goes into the query string, and this screen sends type=1.
        mWebView.loadUrl("http://203.0.113.10/web/h5/jpf/#/list?token=" + Account.getToken() + "&type=1");
    }

    /**
     * Back walks the WebView history first and closes the activity only when there is no page left
     * to return to.
     */
    @Override
    public void onBackPressed() {
        //判断是否可返回
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    private void doShare() {
        // The id runs from after the first = in the current URL up to the first &, or to the end
        // if there is none. For page?id=42&x=1 and for page?id=42 alike, it is "42".
        String url = mWebView.getUrl();
        String id = "";
        int endIndex;
        if (url.contains("&")) {
            endIndex = url.indexOf("&");
        } else {
            endIndex = url.length();
        }
        id = url.substring(url.indexOf("=") + 1, endIndex);

        // The shared link and the copied link are the same string: the current URL passed through
        // ActivityUtil.withoutToken, with &link=1 appended.
        mShareWeb = new UMWeb(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
        mShareWeb.setTitle(Application.getStringText(R.string.share_title));
        mShareWeb.setThumb(new UMImage(this, R.mipmap.ic_launcher_icon));
        mShareWeb.setDescription(Application.getStringText(R.string.share_title));

        // Only success and failure are reported, each with a short toast. Start and cancel do
        // nothing.
        mUmShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(FlowerHouseTrendsAct.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(FlowerHouseTrendsAct.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        ShareDiaryListPopupWindow popupWindow = new ShareDiaryListPopupWindow(this);
        // id is assigned twice above, so it is not effectively final and the anonymous listener
        // cannot capture it. This copy can be captured.
        String finalId = id;
        popupWindow.setOnTtemClickListener(new ShareDiaryListPopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.img_share_wechat:
                        new ShareAction(FlowerHouseTrendsAct.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        // The share count is posted as soon as the share is launched, before
                        // onResult or onError runs.
                        mPresenter.addShareTimes(finalId, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_qq:
                        new ShareAction(FlowerHouseTrendsAct.this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(finalId, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_friends:
                        new ShareAction(FlowerHouseTrendsAct.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(finalId, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_copy_link:
                        //复制链接
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copying puts the link on the clipboard without launching a share, so no
                        // share count is posted.
                        cmb.setText(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
                        Application.showToast("复制成功");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cancel:
                        //点击取消
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        // The background alpha is set to 0.19 before the popup opens at the bottom of mRoot,
        // offset 30 pixels from the edge.
        ActivityUtil.setBackgroundAlpha(this, 0.19f);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 30);
    }

    /**
     * Each time the presenter ends a loading state, the page currently in the WebView is loaded
     * again.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();
        mWebView.loadUrl(mWebView.getUrl());
    }

    @Override
    protected FlowerHouseActContract.Presenter initPresenter() {
        return new FlowerHouseActPresenter(this);
    }
}
