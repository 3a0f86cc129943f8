package app.future;

/**
 * State of a future chained to another future that it waits on.
 */
public final class PendingState implements ValueState, FutureNode {
    private final AbstractFuture dependent;

    public PendingState(AbstractFuture dependent) {
        // Set once; the future this state names never changes.
        this.dependent = dependent;
    }

    @Override
    public AbstractFuture getDependent() {
        return dependent;
    }
}
