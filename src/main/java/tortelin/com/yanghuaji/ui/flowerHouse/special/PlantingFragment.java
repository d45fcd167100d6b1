/*
 * Hosts the encyclopedia tab as a WebView that loads the plant guide H5 page with the account
 * token and turns certain fixed page addresses into native actions. The WebViewClient maps those
 * addresses to sharing, the system notifications screen, or guide details opened in
 * PlantGuideH5Act, and loads any other address in place; the WebChromeClient drives the progress
 * bar. doShare builds share content from the page's current address and shows a popup whose
 * choices copy the link or share to a platform, reporting each platform share to the presenter.
 * hideLoading reloads the current page.
 */
package tortelin.com.yanghuaji.ui.flowerHouse.special;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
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
import tortelin.com.yanghuaji.base.presenter.PrensterFragment;
import tortelin.com.yanghuaji.presenter.flowerHouse.FlowerHouseActContract;
import tortelin.com.yanghuaji.presenter.flowerHouse.FlowerHouseActPresenter;
import tortelin.com.yanghuaji.ui.flowerHouse.h5.PlantGuideH5Act;
import tortelin.com.yanghuaji.ui.personalCenter.SystemNotificationActivity;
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

/**
 * @description 花房Fragment（百科）
 */
public class PlantingFragment extends PrensterFragment<FlowerHouseActContract.Presenter> implements FlowerHouseActContract.View {


    private static final String TAG = "PlantingFragment";

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.ll_root)
    LinearLayout mRoot;


    /**
     * Both are rebuilt on each doShare call and read by the popup's click handler from that same
     * call.
     */
    private UMWeb mShareWeb;
    private UMShareListener mUmShareListener;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_planting;
    }


    public static PlantingFragment newInstance() {
        return new PlantingFragment();
    }


    @Override
    protected void initData() {
        super.initData();
        // Shared web settings are applied before the clients are set and before the first load.
        ActivityUtil.initWebSetting(mWebView.getSettings());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("test", url);

                // Exact matches only: the back and personal-center addresses are swallowed, the
                // share address opens the share popup, and the news address opens system
                // notifications; none of these is loaded in the WebView.
                switch (url) {
                    case "http://203.0.113.10/web/h5/jpf/back":
                        //返回，不处理
                        break;
                    case "http://203.0.113.10/web/h5/jpf/shareGuid":
                        //分享

                        doShare();
                        break;
                    case "http://203.0.113.10/web/h5/jpf/clickCenter":
                        //个人中心，不处理

                        break;
                    case "http://203.0.113.10/web/h5/jpf/clickNews"://系统消息
                        SystemNotificationActivity.show(getContext());
                        break;
                    default:
                        // Guide detail addresses are decoded, then the id is read between "id="
                        // and the first "&" and the title from after "title=" to the end. Example:
                        // "...plantGuideDetia?id=2&title=abc" gives plantId "2" and title "abc",
                        // which are rebuilt into the H5 guide detail address with the token.
                        if (url.startsWith("http://www.flower.com/plantGuideDetia")) {
                            //拦截养花经有图文详情默认值的页面点击事件,到花房H5模块
                            String decodedUrl = Uri.decode(url);
                            //http://www.flower.com/plantGuideDetia?id=2&title=昙花的种植
                            Log.d("guideLog", "start:" + decodedUrl.indexOf("id=3") + "end:" + decodedUrl.indexOf("&"));
                            String plantId = decodedUrl.substring(decodedUrl.indexOf("id=") + 3, decodedUrl.indexOf("&"));
                            String title = decodedUrl.substring(decodedUrl.indexOf("title=") + 6, decodedUrl.length());
                            String urlStr = "http://203.0.113.10/web/h5/jpf/#/plantGuideDetail?id=" +
                                    plantId + "&title=" + title + "&token=" + Account.getToken();
                            PlantGuideH5Act.show(getContext(), urlStr);
                        } else {
                            //其他地址在当前页面加载
                            view.loadUrl(url);
                        }
                        break;
                }
                // Returning true tells the WebView the app handled the address, so it loads
                // nothing itself; the default branch loads other addresses with loadUrl.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; below that it is shown again if hidden and set to the
                // current value.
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
        LogUtil.d(TAG, "百科默认地址：http://203.0.113.10/web/h5/jpf/#/plantGuide");
        // The first page load carries the account token as a query parameter.
        mWebView.loadUrl("http://203.0.113.10/web/h5/jpf/#/plantGuide?token=" + Account.getToken());
    }


    private void doShare() {
        String url = mWebView.getUrl();
        int end;
        if (url.contains("&")) {
            end = url.indexOf("&");
        } else {
            end = url.length();
        }
        // The id is the text after the first "=" up to the first "&", or to the end if there is
        // none. Example: "...?id=7&token=t" and "...?id=7" both give "7".
        String id = url.substring(url.indexOf("=") + 1, end);
        mShareWeb = new UMWeb(ActivityUtil.withoutToken(mWebView.getUrl()));
        // The share_title string serves as both title and description, with the launcher icon as
        // thumbnail.
        mShareWeb.setTitle(Application.getStringText(R.string.share_title));
        mShareWeb.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher_icon));
        mShareWeb.setDescription(Application.getStringText(R.string.share_title));
        mUmShareListener = new UMShareListener() {
            /**
             * @descrpition 分享开始的回调
             */
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            /**
             * @descrpition 分享成功的回调
             */
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only success and failure show a toast; start and cancel do nothing.
                Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();

            }

            /**
             * @descrpition 分享失败的回调
             */
            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }

            /**
             * @descrpition 分享取消的回调
             */
            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };

        /**
         * 分享pop
         */
        ShareDiaryListPopupWindow popupWindow = new ShareDiaryListPopupWindow(getActivity());
        popupWindow.setOnTtemClickListener(new ShareDiaryListPopupWindow.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                switch (view.getId()) {
                    case R.id.img_copy_link:
                        //复制
                        ClipboardManager cmb = (ClipboardManager) PlantingFragment.this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied link is the same address passed through withoutToken, with
                        // "&link=1" appended.
                        cmb.setText(ActivityUtil.withoutToken(mWebView.getUrl()) + "&link=1");
                        Application.showToast("复制成功");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_wechat:
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        // Each of the three platform choices reports the share with the id found
                        // above and type "2" right after share() is called, without waiting for
                        // the listener's result, then closes the popup.
                        mPresenter.addShareTimes(id, "2");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_friends:
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(id, "2");
                        popupWindow.dismiss();
                        break;
                    case R.id.img_share_qq:
                        new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(mShareWeb)
                                .setCallback(mUmShareListener)
                                .share();
                        mPresenter.addShareTimes(id, "2");
                        popupWindow.dismiss();
                        break;
                    case R.id.tv_cancel:
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        // The activity background is dimmed to 0.19 alpha before the popup is shown at the bottom,
        // 30 pixels up from the edge.
        ActivityUtil.setBackgroundAlpha(getActivity(), 0.19f);
        popupWindow.showAtLocation(mRoot, Gravity.BOTTOM, 0, 30);

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // After the base class hides the loading view, the WebView reloads whatever address it is
        // showing now.
        mWebView.loadUrl(mWebView.getUrl());
    }

    @Override
    protected FlowerHouseActContract.Presenter initPresenter() {
        return new FlowerHouseActPresenter(this);
    }
}
