/*
 * Turns a layout resource id into the generated binding for an inflated view. The static table
 * gives each of the three layouts a local number, and getDataBinder switches on that number and
 * checks the root view's tag before building the binding. A layout not in the table gives null, so
 * the data-binding runtime can ask the mappers that collectDependencies returns. Tag-to-layout and
 * binding-id names come from the shared LayoutIds and BindingIds tables rather than from this
 * class.
 */
package com.tortadex;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.AddMediaBindingImpl;
import app.databinding.PicMotionBindingImpl;
import app.databinding.WallpaperListBindingImpl;
import jalraro.view.BindingIds;
import jalraro.view.LayoutIds;

/**
 * Data-binding mapper of the live-effect module: the picture-motion editor, the editor's add-item
 * sheet and the effect wallpaper list, which the launcher's mapper lists among its dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYPICMOTION = 1;

    private static final int LAYOUT_BASEADDITEMBOTTOMLAYOUT = 2;

    private static final int LAYOUT_WALLPAPERVIEW = 3;

    /**
     * SparseIntArray.get returns 0 for a missing key, which is why the local numbers start at 1.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pic_motion, LAYOUT_ACTIVITYPICMOTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_add_item_bottom_layout, LAYOUT_BASEADDITEMBOTTOMLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_view, LAYOUT_WALLPAPERVIEW);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A layout of another module gives 0 and is left to the other mappers.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The default branch stands for LAYOUT_WALLPAPERVIEW, the only number left, since the
        // check above lets only 1, 2 or 3 through.
        switch (localizedLayoutId) {
            case LAYOUT_ACTIVITYPICMOTION:
                // A view of this layout whose root carries any other tag gets an exception, not a
                // binding built over the wrong views.
                if ("layout/activity_pic_motion_0".equals(tag)) {
                    return new PicMotionBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for activity_pic_motion is invalid. Received: " + tag);
            case LAYOUT_BASEADDITEMBOTTOMLAYOUT:
                if ("layout/base_add_item_bottom_layout_0".equals(tag)) {
                    return new AddMediaBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for base_add_item_bottom_layout is invalid. Received: " + tag);
            default:
                if ("layout/wallpaper_view_0".equals(tag)) {
                    return new WallpaperListBindingImpl(view, component);
                }
                throw new IllegalArgumentException("The tag for wallpaper_view is invalid. Received: " + tag);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the module's layouts has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, the same value getDataBinder treats as a layout that is
        // not in this table.
        Integer layoutId = tag == null ? null : LayoutIds.layoutIds.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int id) {
        return BindingIds.bindingNames.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        // The only dependency is the base adapters' mapper.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
