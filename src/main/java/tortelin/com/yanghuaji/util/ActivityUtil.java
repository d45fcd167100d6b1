/*
 * Small window helpers: enabling JavaScript and DOM storage on a WebView, changing the window
 * alpha, and stripping a token query parameter from a URL.
 */
package tortelin.com.yanghuaji.util;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebSettings;

/**
 * 界面工具
 */
public class ActivityUtil {
    public static void initWebSetting(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** 弹窗时让窗口变暗，关闭时恢复为 1f */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // 1f is fully opaque; lower values dim the window.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /** 分享、复制出去的网页地址：去掉登录用的 token 参数 */
    public static String withoutToken(String url) {
        // Example: "a?x=1&token=t&y=2" becomes "a?x=1&y=2". "a?x=1&token=t" first becomes
        // "a?x=1&", and the second replace drops the trailing "&".
        return url.replaceAll("(?<=[?&])token=[^&]*&?", "").replaceAll("&$", "");
    }
}
