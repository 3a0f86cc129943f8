package app.pool;

/**
 * Records whether a pooled object currently sits released in its pool. Volatile, since objects
 * are acquired and released on different threads.
 */
public final class PoolState {
    /**
     * Written by the releasing thread and read by the acquiring one.
     */
    public volatile boolean released;
}
