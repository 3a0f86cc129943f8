package flags;

/**
 * Switches fixed when the app is built: whether the mixed ads (AdMobBean) run at all, and whether
 * a stop with the screen off holds app-open ads back.
 */
public final class BuildFlags {
    /**
     * Compile-time constants: code behind a false check is left out of the build.
     */
    public static final boolean adsEnabled = true;
    public static final boolean checkScreenOff = true;

    private BuildFlags() {
    }
}
