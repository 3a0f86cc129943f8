package util;

/**
 * Day keys for the unlock counter (StartReceiver). Days are whole UTC days, the same days the
 * usage statistics count in (AppInitializer cuts days at epoch milliseconds modulo one day), so a
 * day's unlocks and its usage records share one key.
 */
public final class DateUtils {

    public static final long DAY_MILLIS = 24L * 3600 * 1000;

    /** Unlock counts are kept for a week, as the per-day event logs are. */
    public static final int KEPT_DAYS = 7;

    /**
     * Returns {the day that has just left the kept week, today}, each as the start of its UTC day
     * in epoch milliseconds. The receiver drops the first and counts under the second.
     */
    public static long[] getGlobalDate() {
        long now = System.currentTimeMillis();
        // Drops the part of the day already gone, e.g. now = 90,000,000 gives today = 86,400,000.
        long today = now - now % DAY_MILLIS;
        // KEPT_DAYS is widened to long by DAY_MILLIS, so the product can't overflow int.
        return new long[]{today - KEPT_DAYS * DAY_MILLIS, today};
    }
}
