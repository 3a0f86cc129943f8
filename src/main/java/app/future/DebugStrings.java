package app.future;

/**
 * Short identity strings for debug output.
 */
public final class DebugStrings {
    private DebugStrings() {
    }

    /** The identity hash in hex: tells apart objects whose toString would read the same. */
    public static String hexAddress(Object obj) {
        // Identity hashes can collide, so two objects may still print alike.
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
