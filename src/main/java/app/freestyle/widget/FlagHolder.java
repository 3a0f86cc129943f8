package app.freestyle.widget;

/**
 * A single flag that a posted task (TaskRunnable kind 8) raises, so the code that posted it can
 * tell the task has run.
 */
public final class FlagHolder {
    /**
     * Volatile, so a thread other than the writer sees it raised without locking.
     */
    public volatile boolean flag;
}
