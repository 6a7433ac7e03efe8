/*
 * Rounds the corners with Glide's TransformationUtils at a pixel radius fixed at construction. The
 * radius also feeds the disk cache key, equals and hashCode, so Glide reuses cached results only
 * for the same radius.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import density.DensityUtil;

/** Glide transformation that rounds the image's corners by a radius in dp. */
public class CornerTransform extends BitmapTransformation {
    private final int radiusPx;

    public CornerTransform(Context context, int radiusDp) {
        // dp is turned into pixels once, using the density of the given context.
        radiusPx = DensityUtil.dpToPx(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, and the bitmap is rounded at its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The class name plus the radius, so 8 px and 12 px results are cached apart.
        messageDigest.update(("utils.CornerTransform" + radiusPx).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Kept in line with hashCode and the cache key: two instances with the same radius count
        // as the same transformation.
        return o instanceof CornerTransform && ((CornerTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return 31 * CornerTransform.class.hashCode() + radiusPx;
    }
}
