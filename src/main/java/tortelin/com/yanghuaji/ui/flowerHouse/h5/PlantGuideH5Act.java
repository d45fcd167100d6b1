/*
 * Shows a given URL in a WebView, with an optional title toolbar, and turns some page navigations
 * into native actions. Either show() overload puts the URL into the Intent, and the longer one
 * also adds a title and a toolbar flag. initArgs reads these, initWidget applies the toolbar
 * choice and registers for EventBus refresh messages, and initData sets up the WebView and loads
 * the URL. Intercepted URLs can go back, open a share popup whose reported type depends on the
 * URL, or open PublishCommentsAct; https and tbopen links go to the base WebViewClient instead.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.h5;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlantGuideH5Act extends PresenterActivity<FlowerHouseActContract.Presenter> implements FlowerHouseActContract.View {
    private static final String TAG = "PlantGuideH5Act";

    @BindView(R.id.webView)
    WebView mWebView;
    /**
     * Extra keys written by the show() overloads and read in initArgs.
     */
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_IS_SHOW_TOOLBAR = "KEY_IS_SHOW_TOOLBAR";
    private String url;
    private UMWeb mShareWeb;
    private UMShareListener mUmShareListener;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;

    /**
     * Stays false unless the four-argument show() passed true, because Bundle.getBoolean returns
     * false for a missing key.
     */
    private boolean isShowToolbar = false;
    private String title;

    /**
     * Short form: it stores no title or toolbar flag, so the toolbar ends up hidden.
     */
    public static void show(Context context, String url) {
        Intent intent = new Intent(context, PlantGuideH5Act.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    public static void show(Context context, String url,String title ,boolean isShowToolbar) {
        Intent intent = new Intent(context, PlantGuideH5Act.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_IS_SHOW_TOOLBAR, isShowToolbar);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_h5_normal;
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        url = bundle.getString(KEY_URL);
        isShowToolbar = bundle.getBoolean(KEY_IS_SHOW_TOOLBAR);
        title = bundle.getString(KEY_TITLE);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Paired with unregister in onDestroy, so the bus stops delivering to this activity once
        // it is destroyed.
        EventBus.getDefault().register(this);
        // The title is applied only when the toolbar is shown.
        if (isShowToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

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
        // Applied before the clients are attached and before the first load in this method.
        ActivityUtil.initWebSetting(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {
            /**
             * 统一通过此方法处理不同请求
             * @param view
             * @param url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "url(shouldOverUrlLoading):" + url);

                // The returned flag decides who loads the URL: true means this code dealt with it,
                // while the base result lets the WebView go ahead as it decides.
                boolean handled =true;
                // Secure pages and tbopen links are not intercepted. Everything else is handled
                // here and is never loaded by the WebView itself unless the default branch loads
                // it explicitly.
                if (url.startsWith("https://") || url.startsWith("tbopen://m.taobao.com")) {
                    handled = super.shouldOverrideUrlLoading(view, url);
                } else {
                    handled = true;
                    switch (url) {
                        // Matched on the whole URL: return steps back or closes the activity,
                        // while share and shareGuid open the same popup but report types 3 and 2.
                        case "http://203.0.113.10/web/h5/jpf/return":
                            if (mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                finish();
                            }
                            break;
                        case "http://203.0.113.10/web/h5/jpf/share":
                            doShare("3");
                            break;
                        case "http://203.0.113.10/web/h5/jpf/shareGuid":
                            doShare("2");
                            break;
                        default:
                            // Both prefixes open the comment screen with the same parsing. For
                            // prefix + 12&cid=7&name=Rose the id is 12, cid is 7 and name is Rose.
                            // With no & only the id after the first = is taken, and cid and name
                            // stay empty. The flower prefix passes true as the last argument, and
                            // the other prefix passes false.
                            if (url.startsWith("http://www.baidu.com/?id=") ||url.startsWith("http://www.flower.com/?id=")) {
                                String idString = "";
                                String cid = "";
                                String name = "";
                                // Percent-encoded characters are restored before the string is
                                // sliced.
                                String realUrl = Uri.decode(url);
                                if (realUrl.contains("&")) {
                                    idString = realUrl.substring(realUrl.indexOf("id=") + 3, realUrl.indexOf("&"));
                                    cid = realUrl.substring(realUrl.indexOf("cid=") + 4, realUrl.lastIndexOf("&"));
                                    name = realUrl.substring(realUrl.indexOf("name=") + 5, realUrl.length());
                                } else {
                                    idString = realUrl.substring(realUrl.indexOf("=") + 1, realUrl.length());
                                }
                                if (realUrl.startsWith("http://www.flower.com/?id=")) {
                                    PublishCommentsAct.show(PlantGuideH5Act.this, idString, cid, name,true);
                                }else {
                                    PublishCommentsAct.show(PlantGuideH5Act.this, idString, cid, name,false);
                                }


                            } else {
                                // Unmatched URLs are loaded explicitly in this same WebView, since
                                // handled stays true.
                                view.loadUrl(url);
                            }
                            break;
                    }
                }
                return handled;
            }



            // Page start and page finish show and hide the progress bar, alongside the progress
            // callback below, which also hides it at 100.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progress.setVisibility(View.VISIBLE);
            }



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }

            // Any SSL error cancels that load; the error is only logged and not shown to the user.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.d(TAG, "onReceivedSslError");
                handler.cancel();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Below 100 the bar is made visible and set to the value, for example 65; at 100 it is
            // hidden.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    if (progress.getVisibility() == View.GONE) {
                        progress.setVisibility(View.VISIBLE);
                    }
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }
        });

        LogUtil.d(TAG, "url:" + url);
        // Loaded exactly as received from the Intent; no token is added here.
        mWebView.loadUrl(url);
    }

    /**
     * Back walks WebView history and closes the activity only when there is nothing to go back to;
     * close always finishes.
     */
    @OnClick({R.id.img_back, R.id.img_close})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_close:
                finish();
                break;
        }
    }

    /**
     * type is passed unchanged to the presenter's share counter for each share target chosen. The
     * id is taken from the URL currently shown: for .../?id=8&x=1 the end is the first & and the
     * id is 8, and with no & it runs to the end of the URL.
     */
    private void doShare(final String type) {
        final String url = mWebView.getUrl();
        int end = 0;
        if (url.contains("&")) {
            end = url.indexOf("&");
        } else {
            end = url.length();
        }

        final String id = url.substring(url.indexOf("=") + 1, end);
        // The shared link and the copied link are both the current URL run through
        // ActivityUtil.withoutToken, with &link=1 appended.
        mShareWeb = new UMWeb(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
        mShareWeb.setTitle(Application.getStringText(R.string.share_title));//标题
        mShareWeb.setThumb(new UMImage(this, R.mipmap.ic_launcher_icon));  //缩略图
        mShareWeb.setDescription("养花机");//描述
        // Toasts report only success and failure; start and cancel are ignored.
        mUmShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                Toast.makeText(PlantGuideH5Act.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(PlantGuideH5Act.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        ShareDiaryListPopupWindow popupWindow = new ShareDiaryListPopupWindow(this);
        popupWindow.setOnTtemClickListener(new ShareDiaryListPopupWindow.ItemClickListener() {

            @Override
            public void onItemClick(View view) {
                // Each share target starts a share and reports it to the presenter right away,
                // without waiting for the listener's result. Cancel only closes the popup, and
                // copy link writes the share link to the clipboard.
                switch (view.getId()) {
                    case R.id.img_share_wechat:
                        new ShareAction(PlantGuideH5Act.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(id, type);
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_friends:
                        new ShareAction(PlantGuideH5Act.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(id, type);
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_qq:
                        new ShareAction(PlantGuideH5Act.this).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener).share();
                        mPresenter.addShareTimes(id, type);
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                    case R.id.img_copy_link:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
                        Application.showToast("复制成功");
                        popupWindow.dismiss();
                        break;
                }
            }
        });

        // Sets the background alpha to 0.19, then shows the popup at the bottom of the root layout
        // with a y offset of 30.
        ActivityUtil.setBackgroundAlpha(this, 0.19f);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM,
                0, 30);
    }

    /**
     * After the base hides the loading state, the current URL is loaded again, so the page is
     * fetched anew each time.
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
