package app.pool;

/**
 * A simple factory interface for creating newly instantiated objects.
 */
public interface Factory {
  /** Returns a new instance. */
  Object create();
}
