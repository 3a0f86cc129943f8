package app.pool;

/**
 * Puts a pooled object back into a reusable state as it is released to its pool.
 */
public interface Resetter {
    /**
     * Receives the object being released and must leave it ready for its next acquire.
     */
    void reset(Object obj);
}
