/*
 * Picks a ViewTransition based on where the data came from and whether the placeholder was cached.
 */
package app.transition;

public interface TransitionProvider {
  public ViewTransition getTransition(int dataSource, boolean isPlaceholderCached);
}
