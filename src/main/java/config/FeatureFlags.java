package config;

/**
 * Switches read by the wallpaper store. useCropper sends a picked wallpaper straight to the
 * cropper instead of the preview screen; off, the preview offers the cropper through its edit
 * button.
 */
public final class FeatureFlags {
    /**
     * Not final, so it can be switched at run time; false by default.
     */
    public static boolean useCropper = false;

    private FeatureFlags() {
    }
}
