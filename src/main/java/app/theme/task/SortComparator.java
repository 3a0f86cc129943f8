/*
 * Orders theme files or app records newest first, and sortField chooses which kind of object both
 * arguments are cast to.
 */
package app.theme.task;

import com.welrovan.theme.store.MineThemeView;

import app.wallpaper3.ThemeData;
import records.AppRecord;

import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int sortField;

    public SortComparator(int sortField) {
        this.sortField = sortField;
    }

    /**
     * The raw Comparator gives no type check, so mixing the wrong kind of object with sortField
     * throws ClassCastException.
     */
    @Override
    public final int compare(Object obj1, Object obj2) {
        switch (sortField) {
            case 0:
                ThemeData f1 = (ThemeData) obj1;
                ThemeData f2 = (ThemeData) obj2;
                int i = MineThemeView.DEFAULT_INDEX;
                long modified1 = f1.themeFileLastModified;
                long modified2 = f2.themeFileLastModified;
                // A larger modified time sorts first: 200 against 100 returns -1.
                return modified1 > modified2 ? -1 : (modified1 == modified2 ? 0 : 1);
            default:
                AppRecord appRecord1 = (AppRecord) obj1;
                AppRecord appRecord2 = (AppRecord) obj2;
                // Any sortField other than 0 compares AppRecords, and null records sort before
                // non-null ones.
                if (appRecord1 == null && appRecord2 == null) {
                    return 0;
                }
                if (appRecord1 == null) {
                    return -1;
                }
                if (appRecord2 == null) {
                    return 1;
                }
                // The arguments are swapped so the result is descending, newest timestamp first.
                return Long.compare(appRecord2.timestamp, appRecord1.timestamp);
        }
    }
}
