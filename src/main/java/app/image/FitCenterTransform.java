/*
 * Glide bitmap transformation that scales an image to fit within the requested width and height,
 * keeping its aspect ratio, through TransformationUtils.fitCenter. All instances compare equal,
 * share one fixed hash and write the same id bytes into the disk cache key, so Glide treats any
 * two instances as the same transformation when it caches results.
 */
package app.image;

import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public final class FitCenterTransform extends BitmapTransformation {
  public static final byte[] ID_BYTES =
      "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

  @Override
  public final Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
    return TransformationUtils.fitCenter(pool, bitmap, width, height);
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof FitCenterTransform;
  }

  @Override
  public final int hashCode() {
    return 1572326941;
  }

  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }
}
