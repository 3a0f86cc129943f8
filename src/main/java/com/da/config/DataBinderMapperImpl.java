/*
 * A data-binding mapper that maps two native-ad layouts to their generated binding classes. It
 * checks that the root view's tag matches the expected layout tag, and it lists two other mappers
 * that resolve layouts from other modules. Layout resource ids are translated through layoutIds,
 * filled in the static block, into local codes 1 and 2. Any layout outside that map gives null.
 */
package com.da.config;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import ads.BrIdMap;
import ads.LayoutIdMap;

import bindings.GntAdNativeLayoutBinding;
import bindings.GntMediumTemplateViewBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local code. SparseIntArray.get returns 0 for a missing key,
     * and getDataBinder treats 0 as a layout it does not handle.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    @Override
    public final List collectDependencies() {
        // Returns the mappers for the base adapters library and for one other module, so bindings
        // declared there can be resolved too.
        ArrayList list = new ArrayList(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.midelor.util.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final String convertBrIdToString(int brId) {
        // The BR id's name is looked up in BrIdMap.names and cast to String.
        return (String)BrIdMap.names.get(brId);
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag, or a tag missing from LayoutIdMap, yields 0, meaning no layout.
        if (tag == null) {
            return 0;
        } else {
            Integer tmpVal = (Integer)LayoutIdMap.ids.get(tag);
            return tmpVal == null ? 0 : tmpVal;
        }
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A code of 0 means the layout is not one of the two mapped here, and the method returns
        // null.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                // A mapped layout needs a tagged root view; a missing tag throws instead of
                // returning null.
                throw new RuntimeException("view must have a tag");
            }

            switch (localizedLayoutId) {
                case 1:
                    // Only the _0 tag is accepted for this layout; any other tag throws
                    // IllegalArgumentException.
                    if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                        return new GntAdNativeLayoutBinding(component, new View[]{view});
                    }

                    throw new IllegalArgumentException("The tag for gnt_ad_native_layout is invalid. Received: " + tag);
                case 2:
                    if ("layout/gnt_medium_template_view_0".equals(tag)) {
                        return new GntMediumTemplateViewBinding(component, new View[]{view});
                    }

                    throw new IllegalArgumentException("The tag for gnt_medium_template_view is invalid. Received: " + tag);
            }
        }

        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty views give null. Otherwise the first view's tag decides the match, and the
        // whole array is passed to the binding.
        if (views != null && views.length != 0) {
            int localizedLayoutId = layoutIds.get(layoutId);
            if (localizedLayoutId > 0) {
                Object tag = views[0].getTag();
                if (tag == null) {
                    throw new RuntimeException("view must have a tag");
                }

                switch (localizedLayoutId) {
                    case 1:
                        if ("layout/gnt_ad_native_layout_0".equals(tag)) {
                            return new GntAdNativeLayoutBinding(component, views);
                        }

                        throw new IllegalArgumentException("The tag for gnt_ad_native_layout is invalid. Received: " + tag);
                    case 2:
                        if ("layout/gnt_medium_template_view_0".equals(tag)) {
                            return new GntMediumTemplateViewBinding(component, views);
                        }

                        throw new IllegalArgumentException("The tag for gnt_medium_template_view is invalid. Received: " + tag);
                }
            }
        }

        return null;
    }

    static {
        // Only these two layouts map to nonzero codes, which select the cases in getDataBinder.
        layoutIds.put(R.layout.gnt_ad_native_layout, 1);
        layoutIds.put(R.layout.gnt_medium_template_view, 2);
    }
}
