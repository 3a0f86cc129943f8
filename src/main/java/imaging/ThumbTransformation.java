/*
 * Glide calls transform with the cell's target size. The bitmap is first center-cropped to
 * outWidth by outHeight and then given corners of radius pixels, with both steps drawing bitmaps
 * from the pool. equals, hashCode and the disk cache key all depend on radius, so Glide's caches
 * keep thumbnails made at different densities apart.
 */
package imaging;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A store thumbnail: cropped to fill its cell, with rounded corners (6 dp). */
public final class ThumbTransformation extends BitmapTransformation {
    /**
     * These bytes start the disk cache key, so the key differs from the keys of other
     * transformations.
     */
    static final byte[] ID = "imaging.ThumbTransformation".getBytes(StandardCharsets.UTF_8);
    public final int radius;

    public ThumbTransformation(Context context) {
        // For example, a density of 2.75 gives 6 × 2.75 = 16.5, which rounds to 17 px.
        radius = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight), radius);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ThumbTransformation && ((ThumbTransformation) other).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update((byte) radius);
    }
}
