package util;

import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

/**
 * A page listener that ignores every event, for subclasses that care about one of them (the
 * sliding menu's page selection), plus the storage size text the sidebar shows.
 */
public class IoUtils implements ViewPager.OnPageChangeListener {

    /** The wave wallpaper's bubble colour, chosen by the wallpaper that was set last. */
    public static int color;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Bytes as the largest unit that keeps the number at 1 or more, e.g. 1536 gives "1.5 KB". */
    public static String formatSize(long bytes) {
        // Below 1 KB the count is shown whole, with no decimal.
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        // Stops at TB, so larger sizes stay in TB, e.g. 1024 TB gives "1024.0 TB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot on every device.
        return String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
