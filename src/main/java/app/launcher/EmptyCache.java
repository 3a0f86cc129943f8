/*
 * Holds one shared HashMap, created empty with zero initial capacity.
 */
package app.launcher;

import java.util.HashMap;

public abstract class EmptyCache {
    public static final HashMap emptyMap = new HashMap(0);
}
