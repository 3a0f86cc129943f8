package app.transition;

import net.AndroidLogger;

import app.target.ImageTarget;

/**
 * Stateless, so the shared INSTANCE can be reused everywhere.
 */
public final class NoTransition implements ViewTransition {
  public static final NoTransition INSTANCE = new NoTransition();
  
  public static final AndroidLogger emptyCache = new AndroidLogger(12);

  @Override
  public final boolean transition(Object data, ImageTarget target) {
    // Returning false leaves the caller to set the image itself.
    return false;
  }
}
