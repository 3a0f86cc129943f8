package app.future;

/**
 * Something a future can be chained to as its source. Only an AbstractFuture source forms a
 * chain that can be walked.
 */
public interface FutureSource {
}
