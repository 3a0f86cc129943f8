/*
 * Matches a WeakReference that is cleared or that points, by identity, to the given listener. Used
 * with removeIf, it drops that listener and prunes collected ones in one pass.
 */
package app.launcher;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class WeakRefNullOrEqualPredicate implements Predicate {
    public final TimeChangeListener target;

    public WeakRefNullOrEqualPredicate(TimeChangeListener timeChangeListener) {
        this.target = timeChangeListener;
    }

    @Override
    public final boolean test(Object obj) {
        TimeChangeListener timeChangeListener = (TimeChangeListener) ((WeakReference) obj).get();
        return timeChangeListener == null || timeChangeListener == this.target;
    }
}
