/*
 * Stand-in for the Umeng social SDK: an image attached to a share (a drawable resource here).
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
