package wallpaperutil;

/**
 * Whether the user has Prime, as the parallax wallpaper browser read it when it opened
 * (OsUtil.isPrimeUser); its lists mark Prime wallpapers by it.
 */
public final class PrimeStatus {
    /**
     * Defaults to false, so Prime counts as off until it is set.
     */
    public static boolean isPrime;

    private PrimeStatus() {
    }
}
