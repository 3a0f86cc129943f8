package app.future;

/**
 * A link in a chain of futures: names the future this one depends on.
 */
public interface FutureNode {
    /**
     * For a PendingState, the future given to setSource.
     */
    AbstractFuture getDependent();
}
