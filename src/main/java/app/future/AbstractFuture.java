package app.future;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Base of the app's chained futures. Each holds a ValueState about its source, read and written
 * atomically through fieldUpdater so that a chain can be walked from any thread.
 */
public abstract class AbstractFuture implements FutureSource {
    public static final AtomicReferenceFieldUpdater<AbstractFuture, Object> fieldUpdater =
            AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "state");
    /**
     * Written only through fieldUpdater, which needs it volatile and named "state".
     */
    private volatile Object state;
    /** Whether the future counts as started from its creation. */
    public final boolean active;

    public AbstractFuture(boolean active) {
        this.active = active;
    }

    /**
     * Chains this future to source. A source that is no AbstractFuture, or none, leaves no link,
     * since there is no state of it to walk.
     */
    public final void setSource(FutureSource source) {
        // Replaces any earlier link; a null or non-AbstractFuture source clears it rather than
        // keeping the old one.
        fieldUpdater.set(this, source instanceof AbstractFuture ? new PendingState((AbstractFuture) source) : null);
    }

    public abstract boolean isCompleted();

    public abstract boolean isCancellable();
}
