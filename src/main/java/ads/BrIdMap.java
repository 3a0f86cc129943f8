package ads;

import android.util.SparseArray;

/**
 * BR id to variable name table of the native-ad layouts' module; they declare no variables, so it
 * holds only "_all" (id 0), which refreshes every variable at once.
 */
public final class BrIdMap {
    public static final SparseArray<String> names = new SparseArray<>(1);

    static {
        // Id 0 must stay "_all". A lookup of any other id returns null.
        names.put(0, "_all");
    }

    private BrIdMap() {
    }
}
