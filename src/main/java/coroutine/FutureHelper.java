package coroutine;

/**
 * Markers for a coroutine's completion: NO_RESULT while it still waits on children, and the
 * step that turns a final state back into the value it carries.
 */
public final class FutureHelper {
    /**
     * A private object equal to no value a coroutine can return; compare it by identity.
     */
    public static final Object NO_RESULT = new Object();

    private FutureHelper() {
    }

    /** States here are stored as the plain value, so there is nothing to take apart. */
    public static Object unbox(Object state) {
        return state;
    }
}
