package flags;

/**
 * How much the ad code logs; the release build logs nothing beyond errors (0).
 */
public final class DebugLog {
    /**
     * Not final: unlike BuildFlags, a change here takes effect at run time.
     */
    public static int level = 0;

    private DebugLog() {
    }
}
