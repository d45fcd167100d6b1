/*
 * Shows the user's personal activity web page in a WebView and turns certain navigation URLs from
 * it into native actions. initData loads the page with the account token appended and intercepts
 * every navigation: fixed URLs close the screen, open the share sheet or return to the activity
 * page, and a comment-prefix URL is parsed into ids for PublishCommentsAct. doShare builds share
 * media from the current URL and shows a popup whose choices share and count the share through the
 * presenter, or copy the link. A matching EventBus message or a call to hideLoading reloads the
 * page.
 */
package tortelin.com.yanghuaji.ui.personalCenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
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

public class PersonalTrendsAct extends PresenterActivity<FlowerHouseActContract.Presenter> implements FlowerHouseActContract.View {
    private static final String TAG = "PersonalTrendsAct";

    /**
     * Injected by ButterKnife from the ids in activity_h5_normal; initData and the WebView
     * callbacks read these views.
     */
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.progress)
    ProgressBar progress;
    /**
     * Rebuilt on every doShare call and read later by the popup's click handler, so each share
     * uses the media and listener from the most recent call.
     */
    private UMWeb mShareWeb;
    private UMShareListener mUmShareListener;

    /**
     * Starts this screen with a plain Intent that carries no extras; the page to load is fixed in
     * initData.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, PersonalTrendsAct.class);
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
        // Registered here and unregistered in onDestroy, so onEvent only receives messages while
        // this activity exists; without the unregister the default bus would keep a reference to
        // the activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, where WebView calls must run; only the exact message
     * "DETAILS_REFREASH" triggers a reload, and any other message is ignored.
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
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed调用了");
        // Undoes the page's own navigation history first; the activity closes only when the
        // WebView has nothing to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Applied before the first loadUrl below so that the initial page already loads with these
        // settings.
        ActivityUtil.initWebSetting(mWebView.getSettings());
        // Returning true for every URL means the WebView never navigates on its own; each branch
        // decides, and only the default branch's non-comment case loads the URL explicitly.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "initData url:" + url);
                // The case labels match the whole URL string exactly, so a query or fragment added
                // to one of these fixed addresses falls through to the default branch.
                switch (url) {
                    case "http://203.0.113.10/web/h5/jpf/back"://返回
                        finish();
                        break;
                    case "http://h5.example:8082/yhj/web/h5/jpf/share"://发起分享请求
                        LogUtil.d(TAG, "initData 分享");
                        doShare();
                        break;
                    case "http://203.0.113.10/web/h5/jpf/return":
                        LogUtil.d(TAG, "initData 回到个人动态的url：http://203.0.113.10/web/h5/jpf/#/personactive");
                        mWebView.loadUrl("http://203.0.113.10/web/h5/jpf/#/personactive" + "?token=" + Account.getToken());
                        break;
                    default:
                        LogUtil.d(TAG, "initData switch default：http://www.baidu.com/?id=,,>>>>>>>>>>>>>>>>>>>>>" + "url==========>:" + url);
                            String commentId;
                            String name;
                            // Comment requests carry their ids in the query. For a URL ending in
                            // ?id=12&cid=5&name=Tom, detailId is the text between the first "id="
                            // and the first "&" (12), commentId is the text between "cid=" and the
                            // last "&" (5), and name is everything after "name=" (Tom), which is
                            // then URL-decoded as UTF-8.
                            if (url.startsWith("http://www.baidu.com/?id=")) {
                                String detailId;
                                if (url.contains("&")) {
                                    detailId = url.substring(url.indexOf("id=") + 3, url.indexOf("&"));
                                    commentId = url.substring(url.indexOf("cid=") + 4, url.lastIndexOf("&"));
                                    name = url.substring(url.indexOf("name=") + 5, url.length());
                                    try {
                                        // If decoding throws, name keeps its still-encoded text
                                        // and is passed on unchanged.
                                        name = URLDecoder.decode(name, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Without "&" only an id is present: everything after the
                                    // first "=" becomes detailId, and commentId and name are empty
                                    // strings.
                                    detailId = url.substring(url.indexOf("=") + 1, url.length());
                                    commentId = "";
                                    name = "";
                                }
                                //跳转到发布评论
                                PublishCommentsAct.show(PersonalTrendsAct.this, detailId, commentId, name);
                            } else {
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
                // The bar hides once loading reaches 100 and becomes visible again on the next
                // partial value, so it reappears for every later load or reload.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progress.getVisibility() == View.GONE)
                        progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);

            }
        });
        LogUtil.d(TAG, "initData setWebChromeClient:" + "http://203.0.113.10/web/h5/jpf/#/personactive");
        // The token is appended after the hash, so it is part of the URL fragment; the return case
        // above rebuilds this same address.
        mWebView.loadUrl("http://203.0.113.10/web/h5/jpf/#/personactive" + "?token=" + Account.getToken());
    }

    /**
     * 执行分享
     */
    private void doShare() {
        // The share id comes from the current page URL: the text after the first "=" up to the
        // first "&", or to the end. For a URL ending in ?id=7&token=t it is 7; it is final so the
        // popup handler can capture it.
        String strUrl = mWebView.getUrl();
        int indexEnd;
        if (strUrl.contains("&")) {
            indexEnd = strUrl.indexOf("&");
        } else {
            indexEnd = strUrl.length();
        }
        final String shareId = strUrl.substring(strUrl.indexOf("=") + 1, indexEnd);
        //分享的链接
        mShareWeb = new UMWeb(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
        mShareWeb.setTitle(Application.getStringText(R.string.share_title));//标题
        mShareWeb.setThumb(new UMImage(this, R.mipmap.ic_launcher_icon));  //缩略图
        mShareWeb.setDescription(Application.getStringText(R.string.share_title));//描述
        // Feedback is given only on result and error, as toasts; start and cancel do nothing.
        mUmShareListener = new UMShareListener() {

            @Override

            public void onStart(SHARE_MEDIA platform) {

            }

            @Override

            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(PersonalTrendsAct.this, "分享成功", Toast.LENGTH_SHORT).show();

            }


            @Override

            public void onError(SHARE_MEDIA platform, Throwable t) {

                Toast.makeText(PersonalTrendsAct.this, "分享失败", Toast.LENGTH_SHORT).show();

            }


            @Override

            public void onCancel(SHARE_MEDIA platform) {

            }
        };
        //分享的list
        final ShareDiaryListPopupWindow popupWindow = new ShareDiaryListPopupWindow(this);
        // Each share choice starts the share, reports it to the presenter with shareId and "1",
        // and then closes the popup; copy-link and cancel close the popup without reporting a
        // share.
        popupWindow.setOnTtemClickListener(new ShareDiaryListPopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(View v) {
                switch (v.getId()) {
                    case R.id.img_share_wechat://微信
                        new ShareAction(PersonalTrendsAct.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(mShareWeb).setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(shareId, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_friends://朋友圈
                        new ShareAction(PersonalTrendsAct.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(mShareWeb).setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(shareId, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_qq://QQ
                        new ShareAction(PersonalTrendsAct.this).setPlatform(SHARE_MEDIA.QQ).withMedia(mShareWeb).setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(shareId, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_copy_link://复制连接
                        ClipboardManager cmb = (ClipboardManager) PersonalTrendsAct.this.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
                        Application.showToast("复制成功");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        // Called with 0.19 just before the popup opens, anchored to mRoot at the bottom edge and
        // offset by 30 pixels.
        ActivityUtil.setBackgroundAlpha(this, 0.19f);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 30);
    }

    /**
     * After the base class hides loading, the WebView loads its current URL again so the page is
     * fetched afresh.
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
