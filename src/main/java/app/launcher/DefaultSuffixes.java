/*
 * Holds a shared SparseArray that maps key 0 to the suffix "_all".
 */
package app.launcher;

import android.util.SparseArray;

public abstract class DefaultSuffixes {
    public static final SparseArray defaultSuffixes = new SparseArray<>(1);

    static {
        defaultSuffixes.put(0, "_all");
    }
}
