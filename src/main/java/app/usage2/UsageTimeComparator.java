/*
 * Orders AppUsage items by totalTime, largest first, by casting rhs minus lhs to int.
 */
package app.usage2;

import java.util.Comparator;

public final class UsageTimeComparator
        implements
        Comparator {

    @Override
    public final int compare(Object lhs, Object rhs) {
        return (int) (((AppUsage) rhs).totalTime - ((AppUsage) lhs).totalTime);
    }
}
