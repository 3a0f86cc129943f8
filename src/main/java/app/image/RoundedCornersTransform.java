package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The store's preview corners as a Glide transformation: the picture is cut to a rounded
 * rectangle of the given radius in pixels.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * The class name as bytes; it goes into the disk cache key so these entries never match
     * another transformation's.
     */
    private static final byte[] ID_BYTES = "app.image.RoundedCornersTransform".getBytes(StandardCharsets.UTF_8);

    public final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight play no part; the radius is applied to the bitmap at its own
        // size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    // Glide caches transformed pictures by these, so two radii must not share an entry.
    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Equal radii give equal hashes, as equals needs. With the 33-byte name and radius 8 this
        // is 33 * 31 + 8 = 1031.
        return ID_BYTES.length * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius as four big-endian bytes, so radii such as 1 and 256 give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
