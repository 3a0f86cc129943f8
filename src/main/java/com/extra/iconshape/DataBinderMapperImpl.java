/*
 * Maps the icon-shape screen's layout to its binding and lists the base-adapters mapper as a
 * dependency. A layout id goes through INTERNAL_LAYOUT_ID_LOOKUP to an internal number; only the
 * icon-shape layout has one. A binding is made only when the view also carries the tag
 * layout/lib_icon_shape_setting_activity_0.
 */
package com.extra.iconshape;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.extra.iconshape.databinding.LibIconShapeSettingActivityBinding;
import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.launcher.DefaultSuffixes;

/**
 * Data-binding mapper of the icon-shape module, which the launcher's mapper lists among its
 * dependencies: it knows the icon-shape screen's layout; every other layout goes to another mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_LIBICONSHAPESETTINGACTIVITY = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_icon_shape_setting_activity, LAYOUT_LIBICONSHAPESETTINGACTIVITY);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown id, which never equals 1, so other layouts
        // fall through to null.
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_LIBICONSHAPESETTINGACTIVITY) {
            Object tag = view.getTag();
            if ("layout/lib_icon_shape_setting_activity_0".equals(tag)) {
                return new LibIconShapeSettingActivityBinding(component, view);
            }
            // A view from this layout that lacks the expected tag is an error rather than a null
            // result.
            throw new IllegalArgumentException("The tag for lib_icon_shape_setting_activity is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/lib_icon_shape_setting_activity_0".equals(tag) ? R.layout.lib_icon_shape_setting_activity : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Looks the id up in DefaultSuffixes.defaultSuffixes; the cast needs its values to be
        // strings.
        return (String) DefaultSuffixes.defaultSuffixes.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The base-adapters mapper is collected as well, so its layouts can be resolved.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
