/*
 * Maps the search screen's layout to its binding class for the data-binding library. A view from
 * activity_search, or the tag layout/activity_search_0, resolves to ActivitySearchBinding; any
 * other layout gets null and any other tag gets 0.
 */
package com.example.search;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.search.databinding.ActivitySearchBinding;
import com.welrovan.plauncher.R;

import java.util.Collections;
import java.util.List;

/**
 * Data-binding mapper of the search module: it knows the search screen's layout, which the
 * launcher's mapper lists among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return layoutId == R.layout.activity_search ? new ActivitySearchBinding(component, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several root views are not handled here; null means this mapper makes no
        // binding for them.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/activity_search_0".equals(tag) ? R.layout.activity_search : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The search layout has no binding variables, so there are no ids to turn into names.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
