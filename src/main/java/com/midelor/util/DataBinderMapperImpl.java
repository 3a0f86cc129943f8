/*
 * Data binding mapper that checks layout ids against the static tagIds table, where a missing id
 * reads as 0. The single-view overload returns null for an unknown layout and throws when the view
 * has no tag. The array overload returns null for a null or empty array, an unknown layout or a
 * tagged first view, and otherwise throws. Dependencies list the base adapters mapper. Id-to-name
 * and tag-to-layout lookups go through shared static maps.
 */
package com.midelor.util;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.launcher.DefaultSuffixes;
import app.launcher.EmptyCache;

public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseIntArray tagIds = new SparseIntArray(0);

    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so an unregistered layout returns null
        // here before the tag is examined.
        if (tagIds.get(layoutId) <= 0) {
            return null;
        }
        if (view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        if (view == null || view.length == 0) {
            return null;
        }
        if (tagIds.get(layoutId) <= 0) {
            return null;
        }
        if (view[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    public final List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    public final String convertBrIdToString(int id) {
        return (String) DefaultSuffixes.defaultSuffixes.get(id);
    }

    public final int getLayoutId(String tag) {
        Integer layoutId;
        if (tag == null) {
            return 0;
        }
        // An unknown tag yields 0, the same result as a null tag.
        layoutId = (Integer) EmptyCache.emptyMap.get(tag);
        return layoutId != null ? layoutId.intValue() : 0;
    }
}
