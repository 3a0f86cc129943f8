package coroutine;

/**
 * The final state of a coroutine that ended with an exception.
 */
public class CompletedExceptionally {
    public final Throwable cause;
    /**
     * Not final, unlike cause, so it can be marked after construction.
     */
    public boolean handled;

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
