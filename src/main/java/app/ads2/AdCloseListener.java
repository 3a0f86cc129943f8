package app.ads2;

/**
 * Told when a full-screen ad that the app showed has been closed.
 */
public interface AdCloseListener {
    /**
     * Called at most once for each listener set, since the item clears it after telling it.
     */
    void onAdClosed();
}
