package com.welrovan.auto.wallpaper.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds which items of a list are selected, by stable item id, and tells its owner when that
 * changes.
 */
public class MultiSelectionController {
    /**
     * Stable ids keep the selection valid across list reloads, and the set ignores duplicates.
     */
    public final Set<Long> selection = new HashSet<>();
    public Callbacks callbacks;

    public interface Callbacks {
        /** restored is true when the selection came back from saved state rather than a tap. */
        void onSelectionChanged(boolean restored);
    }
}
