/*
 * Callback with a single no-argument method that signals some work has finished.
 */
package app.theme.task;

public interface CompletionCallback {
    void onComplete();
}
