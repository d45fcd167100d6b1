/*
 * Shows a non-cancelable loading dialog kept in a single static slot. Loading, ok and error states
 * go to a PlaceHolderView when there is one. Without one they fall back to the dialog and a toast.
 * showLoading hides any earlier dialog first, so at most one is tracked at a time.
 */
package tortelin.com.yanghuaji.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.StringRes;

import tortelin.com.yanghuaji.R;
import tortelin.com.yanghuaji.base.Application;
import tortelin.com.yanghuaji.util.widget.PlaceHolderView;

/**
 * 加载框等界面工具
 */
public class UiTool {
    /**
     * Holds the dialog, and through it its context, until hideLoading clears it.
     */
    private static Dialog sLoading;

    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        return dialog;
    }

    public static void showLoading(Context context) {
        // Closes the previous dialog so it is not left open without a reference.
        hideLoading();
        sLoading = createLoadingDialog(context);
        sLoading.show();
    }

    public static void hideLoading() {
        if (sLoading != null) {
            if (sLoading.isShowing()) {
                sLoading.dismiss();
            }
            // Cleared even if the dialog was already dismissed, so a later hide does nothing.
            sLoading = null;
        }
    }

    /** 界面的加载/出错状态：有占位布局时显示在占位布局上，否则用加载框和 Toast */
    public static void showLoading(PlaceHolderView placeHolder, Context context) {
        if (placeHolder != null) {
            placeHolder.triggerLoading();
        } else {
            showLoading(context);
        }
    }

    public static void hideLoading(PlaceHolderView placeHolder) {
        // Always closes the dialog first, in case an earlier call had no placeholder and showed
        // one.
        hideLoading();
        if (placeHolder != null) {
            placeHolder.triggerOk();
        }
    }

    public static void showError(PlaceHolderView placeHolder, @StringRes int str) {
        // Closes the dialog first, whichever way the error is then shown.
        hideLoading();
        if (placeHolder != null) {
            placeHolder.triggerError(str);
        } else {
            Application.showToast(str);
        }
    }

    public static void setBlod(TextView textView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
