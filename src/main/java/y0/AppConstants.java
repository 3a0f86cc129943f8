package y0;

/**
 * Build facts the ad callbacks read: 1 for a release build, where their debug output stays off.
 */
public final class AppConstants {
    /**
     * A compile-time constant, so readers get it inlined: rebuild them after changing it.
     */
    public static final int isReleaseBuild = 1;

    private AppConstants() {
    }
}
