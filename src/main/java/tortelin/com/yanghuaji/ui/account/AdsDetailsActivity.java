/*
 * Shows an advertisement page in a WebView, taking the URL and title from the launching intent.
 * Leaving through the back key or the toolbar back arrow opens the login screen and finishes this
 * one.
 */
package tortelin.com.yanghuaji.ui.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Activity;
import tortelin.com.yanghuaji.util.ActivityUtil;

/**
 * 广告详情：打开广告链接；启动页已关闭，离开时进入登录页
 */
public class AdsDetailsActivity extends Activity {
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";
    private String mUrl;
    private String mTitle;

    public static void show(Context context, String url, String title) {
        Intent intent = new Intent(context, AdsDetailsActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        mUrl = bundle.getString(KEY_URL);
        mTitle = bundle.getString(KEY_TITLE);
        // A missing URL makes this return false. A missing title is allowed and leaves the title
        // text empty.
        return mUrl != null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_h5_normal;
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.webView);
        ActivityUtil.initWebSetting(webView.getSettings());
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(mUrl);
    }

    @Override
    public void onBackPressed() {
        // Back opens the login screen and finishes this activity instead of returning to a
        // previous one.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected boolean canSwipe() {
        return true;
    }
}
