/*
 * Stand-in for the Umeng social SDK's ShareAction. Sharing is a third-party service that is not
 * rebuilt: share() records what was shared (SHARED, read by tests and the start command) and reports
 * onStart then onResult on the main thread, as a completed share would.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    /** Every share made, as "PLATFORM url-or-text". */
    public static final List<String> SHARED = new ArrayList<>();

    private SHARE_MEDIA platform;
    private String content;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.content = web.url;
        return this;
    }

    public ShareAction withText(String text) {
        this.content = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        SHARED.add(platform + " " + content);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onStart(platform);
                callback.onResult(platform);
            });
        }
    }
}
