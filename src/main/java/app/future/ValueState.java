package app.future;

/**
 * What an AbstractFuture holds about its source; read through AbstractFuture.fieldUpdater.
 */
public interface ValueState {
}
