/*
 * Glide bitmap transformation that rounds a bitmap's corners, with the radius given in dp. The dp
 * value is converted to pixels each time a bitmap is transformed. The same radius feeds the disk
 * cache key, equals and hashCode, so Glide treats two instances with the same radius as the same
 * transformation for caching.
 */
package tortelin.com.yanghuaji.ui.flowerHouse;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，半径单位为 dp
 */
public class ConnersTransform extends BitmapTransformation {
    private static final String ID = "tortelin.com.yanghuaji.ui.flowerHouse.ConnersTransform";
    /**
     * Radius in dp, not pixels.
     */
    private final float radius;

    public ConnersTransform(float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Converts with the system display density and never goes below 1px. For example, 8dp at
        // density 3.0 gives 24px. 0.2dp at density 2.0 gives 0.4, which truncates to 0 and is then
        // raised to 1.
        int px = Math.max(1, (int) (radius * Resources.getSystem().getDisplayMetrics().density));
        return TransformationUtils.roundedCorners(pool, toTransform, px);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache key is the class ID followed by the radius as 4 bytes, so different radii
        // produce different disk keys.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the radius, which matches what the cache key includes.
        return o instanceof ConnersTransform && ((ConnersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Combines the ID's hash with the radius bits, so instances that are equal under equals
        // hash the same for ordinary radius values.
        return ID.hashCode() + Float.floatToIntBits(radius);
    }
}
