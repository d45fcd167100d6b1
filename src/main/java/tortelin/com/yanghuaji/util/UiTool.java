package tortelin.com.yanghuaji.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import tortelin.com.yanghuaji.R;

/**
 * 加载框等界面工具
 */
public class UiTool {
    private static Dialog sLoading;

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showLoading(Context context) {
        hideLoading();
        sLoading = createLoadingDialog(context);
        sLoading.show();
    }

    public static void hideLoading() {
        if (sLoading != null) {
            if (sLoading.isShowing()) {
                sLoading.dismiss();
            }
            sLoading = null;
        }
    }

    public static void setBlod(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
