/*
 * Fills, once at class load, a static table mapping binding-variable ids 0, 1 and 2 to their names
 * for the mapper's id-to-name lookup.
 */
package com.p.launcher;

import android.util.SparseArray;

abstract class DataBinderMapperImpl$InnerBrLookup {
    static final SparseArray<String> sKeys;

    static {
        SparseArray<String> sparseArray = new SparseArray<>(3);
        sKeys = sparseArray;
        sparseArray.put(0, "_all");
        sparseArray.put(1, "icon_shape");
        sparseArray.put(2, "pic_motion");
    }
}
