/*
 * Matches a WeakReference whose referent is the given listener, by identity. A cleared reference
 * matches only when the target is null, and any element that isn't a WeakReference throws
 * ClassCastException.
 */
package app.launcher;

import java.lang.ref.WeakReference;
import java.util.function.Predicate;

public final class WeakRefEqualsPredicate implements Predicate {
    public final TimeChangeListener target;

    public WeakRefEqualsPredicate(TimeChangeListener timeChangeListener) {
        this.target = timeChangeListener;
    }

    @Override
    public final boolean test(Object obj) {
        return ((TimeChangeListener) ((WeakReference) obj).get()) == this.target;
    }
}
