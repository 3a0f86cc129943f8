package app.pool;

/**
 * Implemented by pooled objects so that {@link FactoryPool} can mark them as acquired or released.
 */
public interface Poolable {
  /** Returns the holder that records whether this object is currently released to its pool. */
  PoolState getStateHolder();
}
