/*
 * Application subclass that stores a static reference to itself in onCreate, initializes the
 * database library and loads the saved account. Its static helpers for toasts and string resources
 * read that reference, so they work only after onCreate has run.
 */
package tortelin.com.yanghuaji.base;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import tortelin.com.yanghuaji.util.persistence.Account;

/**
 * 全局Application：保存实例，供 Toast 和取字符串使用
 */
public class Application extends android.app.Application {
    private static Application instance;

    static {
        // SmartRefreshLayout 2.x 不自带头部和尾部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FlowManager.init(this);
        Account.load(this);
    }

    public static void showToast(final String msg) {
        // Posting to the main looper lets callers on any thread show a toast.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show());
    }

    public static void showToast(@StringRes int res) {
        showToast(getStringText(res));
    }

    public static String getStringText(@StringRes int res) {
        return instance.getString(res);
    }
}
