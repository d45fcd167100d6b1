/*
 * Stand-in for the Umeng social SDK's WeChat sign-in. Sign-in is a third-party service that is not
 * rebuilt: getPlatformInfo hands back the WeChat identity written in the stand-ins' data file
 * (standin/data.json, key "wechat", on the classpath); without that file it reports an error.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Activity activity) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        Throwable error = null;
        try (InputStream in = UMShareAPI.class.getResourceAsStream("/standin/data.json")) {
            JsonObject wechat = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class)
                    .getAsJsonObject("wechat");
            for (String key : wechat.keySet()) {
                data.put(key, wechat.get(key).getAsString());
            }
        } catch (Exception e) {
            error = e;
        }
        final Throwable failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (failure == null) {
                listener.onComplete(platform, 2, data);
            } else {
                listener.onError(platform, 2, failure);
            }
        });
    }
}
