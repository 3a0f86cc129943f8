/*
 * Glide transformation that returns the resource it is given unchanged, whatever the target width
 * and height.
 */
package resource;

import android.content.Context;

import java.security.MessageDigest;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public final class IdentityTransformation implements Transformation {
  public static final IdentityTransformation INSTANCE = new IdentityTransformation();

  @Override public final Resource transform(Context context, Resource resource,
      int outWidth, int outHeight) {
    return resource;
  }

  /**
   * Adds no bytes to the digest, so this transformation contributes nothing to the disk cache key.
   */
  @Override
  public final void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }
}
