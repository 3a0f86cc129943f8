/*
 * Provides a transition that does nothing and returns false, meaning it did not set the image.
 * INSTANCE lets callers share one object.
 */
package app.transition;

import net.AndroidLogger;

import com.bumptech.glide.request.target.ImageViewTarget;

public final class NoTransition implements ViewTransition {
  public static final NoTransition INSTANCE = new NoTransition();
  
  public static final AndroidLogger emptyCache = new AndroidLogger(12);

  @Override
  public final boolean transition(Object data, ImageViewTarget target) {
    return false;
  }
}
