package theme.core;

import android.util.SparseArray;

/**
 * BR id to variable name table of the theme screens' bindings: they bind no variables, so only
 * id 0, "_all" (every variable at once), is known.
 */
public abstract class BrIdMap {
    /**
     * Capacity 1 fits the single known id.
     */
    public static final SparseArray keys = new SparseArray(1);

    static {
        keys.put(0, "_all");
    }
}
