/*
 * Maps the one data-bound layout, lib_applist_item_layout, to its AppListItemBinding.
 * getDataBinder turns the resource id into a local constant through a lookup table and checks the
 * root view's tag before building the binding; getLayoutId goes the other way, from tag to id.
 * Multi-root bindings, BR names and further dependencies are not provided.
 */
package com.welrovan.select;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

import java.util.Collections;
import java.util.List;

import databinding.AppListItemBinding;

/**
 * Data-binding mapper of the app-selection module: it knows the app chooser's row layout, which
 * the launcher's mapper lists among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_LIBAPPLISTITEMLAYOUT = 1;

    /**
     * Maps the R layout id to the local constant; any other id reads back as SparseIntArray's
     * default 0, which matches no constant.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_applist_item_layout, LAYOUT_LIBAPPLISTITEMLAYOUT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_LIBAPPLISTITEMLAYOUT) {
            Object tag = view.getTag();
            // A root whose tag is not this layout's bound form was not inflated from it, so it
            // gets an exception instead of a binding.
            if ("layout/lib_applist_item_layout_0".equals(tag)) {
                return new AppListItemBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for lib_applist_item_layout is invalid. Received: " + tag);
        }
        // Null means this mapper has no binding for the id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Unknown tags give 0, meaning no layout.
        return "layout/lib_applist_item_layout_0".equals(tag) ? R.layout.lib_applist_item_layout : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
