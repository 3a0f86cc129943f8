package app.transition;

import app.target.ImageTarget;

/**
 * Returns true when it has already put data into the target's view.
 */
public interface ViewTransition {
  public boolean transition(Object data, ImageTarget target);
}
