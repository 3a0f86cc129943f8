/*
 * Applies loaded data to an ImageViewTarget and returns whether it set the image itself.
 */
package app.transition;

import com.bumptech.glide.request.target.ImageViewTarget;

public interface ViewTransition {
  public boolean transition(Object data, ImageViewTarget target);
}
