/*
 * Shows the user's comment list as a web page and acts on links the page opens. initWidget
 * registers for EventBus events, and initData sets up the WebView: a client that intercepts agreed
 * links, a progress-bar listener, and the first load of the list with the account token.
 * Intercepted links close the screen, open the share popup, reload the list, or open the
 * comment-publishing screen with ids parsed from the link. Any other link loads in the same
 * WebView. A refresh event reloads the page, and hideLoading loads the current URL again.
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

/**
 * 我的评论
 */
public class MyCommentAct extends PresenterActivity<FlowerHouseActContract.Presenter>
                implements FlowerHouseActContract.View{
    private static final String TAG = "MyCommentAct";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;
    @BindView(R.id.progress)
    ProgressBar progress;

    private UMWeb mShareWeb;
    private UMShareListener mUmShareListener;

    /**
     * Starts this screen with no extras; the page to load is fixed in initData.
     */
    public static void show(Context context){
        Intent intent = new Intent(context, MyCommentAct.class);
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
        // Paired with the unregister in onDestroy; without this call onEvent never fires.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent){
        // Only this exact message reloads the page; any other message posted on the bus is
        // ignored.
        if(messageEvent.getMessage().equals("DETAILS_REFREASH")){
            mWebView.reload();//刷新
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed调用了");
        // The back key steps through the WebView's own history first, so it leaves the screen only
        // from the first page loaded.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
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
        ActivityUtil.initWebSetting(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient(){
            //拦截H5页面中约定的链接，其余链接在WebView内部打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "initData:" + url);
                // Matches the full URL string, so an agreed link is caught only when it is exactly
                // equal, with no extra query text.
                switch (url) {
                    case "http://203.0.113.10/web/h5/jpf/back": //我的评论返回，直接关闭
                        finish();
                        break;
                    case "http://203.0.113.10/web/h5/jpf/share": //分享按钮
                        LogUtil.d(TAG, "initData 分享");
                        doShare();
                        break;
                    case "http://203.0.113.10/web/h5/jpf/return": //返回到我的评论
                        LogUtil.d(TAG, "initData 回到我的评论:"+"http://203.0.113.10/web/h5/jpf/#/reviewlist");
                        // The list URL carries the account token as a query parameter, in the same
                        // form as the first load in initData.
                        mWebView.loadUrl("http://203.0.113.10/web/h5/jpf/#/reviewlist/1?token=" + Account.getToken());
                        break;
                    default:
                        // Detail links come in two shapes: an id alone, or an id followed by cid
                        // and name parameters joined with "&".
                        if(url.startsWith("http://www.baidu.com/?id=")){
                            String detailId;
                            String commentId = "";
                            String name = "";
                            if(url.contains("&")){
                                // For a link ending "?id=12&cid=34&name=ab", detailId is the text
                                // between the first "id=" and the first "&" ("12"), commentId is
                                // the text between "cid=" and the last "&" ("34"), and name is
                                // everything after "name=" ("ab"), then URL-decoded.
                                detailId = url.substring(url.indexOf("id=") + 3, url.indexOf("&"));
                                commentId = url.substring(url.indexOf("cid=") + 4, url.lastIndexOf("&"));
                                name = url.substring(url.indexOf("name=") + 5, url.length());
                                try {
                                    name = URLDecoder.decode(name,"utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    // If decoding throws, name keeps its still-encoded text.
                                    e.printStackTrace();
                                }
                            }else{
                                // With no "&", the id is everything after the first "=", so
                                // "...?id=12" gives "12", and commentId and name stay empty
                                // strings.
                                detailId = url.substring(url.indexOf("=") + 1, url.length());
                            }
                            PublishCommentsAct.show(MyCommentAct.this, detailId, commentId, name);
                            // Leaving the switch here skips the fallback load, so detail links
                            // never open inside the WebView.
                            break;
                        }
                        // 在内部打开
                        view.loadUrl(url);
                        break;
                }
                // Returning true for every URL tells the WebView the client has handled it, which
                // is why the fallback branch has to call loadUrl itself.
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    // Any value below 100 shows the bar again, so it reappears when the next page
                    // starts loading after an earlier page hid it.
                    if (progress.getVisibility() == View.GONE) {
                        progress.setVisibility(View.VISIBLE);
                    }
                    progress.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        LogUtil.d(TAG, "initData setWebChromeClient:" +"http://203.0.113.10/web/h5/jpf/#/reviewlist/1");
        mWebView.loadUrl("http://203.0.113.10/web/h5/jpf/#/reviewlist/1?token=" + Account.getToken());
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Each time the loading state is hidden, the page is loaded again from its current URL.
        mWebView.loadUrl(mWebView.getUrl());
    }

    /**
     * 打开评论列表分享
     */
    private void doShare(){
        // The share id is read from the current page URL, starting after its first "=".
        String url = mWebView.getUrl();
        int end;
        if (url.contains("&")) {
            end = url.indexOf("&");
        } else {
            end = url.length();
        }
        // For a URL ending "?id=7&token=x", the id is "7"; with no "&" it runs to the end of the
        // URL.
        final String id = url.substring(url.indexOf("=") + 1, end);
        // The shared link is ActivityUtil.withoutToken of the current URL plus "&link=1"; the
        // copy-link choice below builds the same string.
        mShareWeb = new UMWeb(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
        mShareWeb.setTitle(Application.getStringText(R.string.share_title));//标题
        mShareWeb.setThumb(new UMImage(MyCommentAct.this, R.mipmap.ic_launcher_icon));  //此处为显示缩略图
        mShareWeb.setDescription(Application.getStringText(R.string.share_title));

        // Only a result or an error shows a toast; start and cancel do nothing.
        mUmShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Toast.makeText(MyCommentAct.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(MyCommentAct.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        final ShareDiaryListPopupWindow popupWindow = new ShareDiaryListPopupWindow(MyCommentAct.this);
        popupWindow.setOnTtemClickListener(new ShareDiaryListPopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()){
                    case R.id.img_share_qq:
                        //点击了QQ分享
                        new ShareAction(MyCommentAct.this)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        // The share count for this id is sent as soon as share() is started, not
                        // in onResult, so it is counted whatever the share's outcome.
                        mPresenter.addShareTimes(id, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_wechat:
                        //点击了微信分享
                        new ShareAction(MyCommentAct.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(id, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_friends:
                        //点击了朋友圈分享
                        new ShareAction(MyCommentAct.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(id, "1");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                    // Copying the link does not call addShareTimes, so it is not counted as a
                    // share.
                    case R.id.img_copy_link:
                        //点击了复制链接
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
                        Application.showToast("复制成功");
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        // Dims the activity to alpha 0.19, then shows the popup at the bottom of the root layout,
        // raised by 30 pixels.
        ActivityUtil.setBackgroundAlpha(MyCommentAct.this, 0.19f);  //设置灰色背景
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 30);
    }

    @Override
    protected FlowerHouseActContract.Presenter initPresenter() {
        // This presenter supplies addShareTimes, which doShare calls for each platform share.
        return new FlowerHouseActPresenter(this);
    }

}
