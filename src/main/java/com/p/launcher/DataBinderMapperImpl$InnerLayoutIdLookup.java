/*
 * Fills, once at class load, a static table from layout tag strings to compiled layout resource
 * ids, which the mapper's getLayoutId reads to turn a tag back into a layout. Each key has the
 * form folder/name_0, the same string getDataBinder compares against the tag of an inflated root
 * view. The landscape and default keys of activity_prime_s20 share one resource id, so 24 keys
 * cover 23 layouts.
 */
package com.p.launcher;

import com.welrovan.plauncher.R;

import java.util.HashMap;

abstract class DataBinderMapperImpl$InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string; looking up a tag that is not present returns null, which
     * getLayoutId turns into 0.
     */
    static final HashMap<String, Integer> sKeys;

    static {
        // The initial capacity equals the 24 entries put below.
        HashMap<String, Integer> hashMap = new HashMap<>(24);
        sKeys = hashMap;
        // The resource id is read once because the landscape key and the default key both map to
        // this same layout.
        int i = R.layout.activity_prime_s20;
        hashMap.put("layout-land/activity_prime_s20_0", Integer.valueOf(i));
        hashMap.put("layout/activity_prime_s20_0", Integer.valueOf(i));
        // From here on each layout has only a default-folder key, so each resource id appears
        // exactly once as a value.
        hashMap.put("layout/activity_prime_s20_item_0", Integer.valueOf(R.layout.activity_prime_s20_item));
        hashMap.put("layout/clock_free_style_text_clock_layout_0", Integer.valueOf(R.layout.clock_free_style_text_clock_layout));
        hashMap.put("layout/custom_text_clock_layout_0", Integer.valueOf(R.layout.custom_text_clock_layout));
        hashMap.put("layout/custom_widget_image_view_child_0", Integer.valueOf(R.layout.custom_widget_image_view_child));
        hashMap.put("layout/custom_widget_marquee_text_view_child_0", Integer.valueOf(R.layout.custom_widget_marquee_text_view_child));
        hashMap.put("layout/custom_widget_shape_image_view_child_0", Integer.valueOf(R.layout.custom_widget_shape_image_view_child));
        hashMap.put("layout/custom_widget_text_clock_child_0", Integer.valueOf(R.layout.custom_widget_text_clock_child));
        hashMap.put("layout/custom_widget_text_view_child_0", Integer.valueOf(R.layout.custom_widget_text_view_child));
        hashMap.put("layout/download_progress_content_dialog_0", Integer.valueOf(R.layout.download_progress_content_dialog));
        hashMap.put("layout/flip_widget_config_item_0", Integer.valueOf(R.layout.flip_widget_config_item));
        hashMap.put("layout/flip_widget_config_layout_0", Integer.valueOf(R.layout.flip_widget_config_layout));
        hashMap.put("layout/flip_widget_item_edit_layout_0", Integer.valueOf(R.layout.flip_widget_item_edit_layout));
        hashMap.put("layout/icon_layout_activity_0", Integer.valueOf(R.layout.icon_layout_activity));
        hashMap.put("layout/icon_layout_main_0", Integer.valueOf(R.layout.icon_layout_main));
        hashMap.put("layout/lib_clock_widget_layout_0", Integer.valueOf(R.layout.lib_clock_widget_layout));
        hashMap.put("layout/quick_setting_function_fragment_0", Integer.valueOf(R.layout.quick_setting_function_fragment));
        hashMap.put("layout/set_default_launcher_dialog_0", Integer.valueOf(R.layout.set_default_launcher_dialog));
        hashMap.put("layout/theme_select_item_layout_0", Integer.valueOf(R.layout.theme_select_item_layout));
        hashMap.put("layout/theme_select_layout_0", Integer.valueOf(R.layout.theme_select_layout));
        hashMap.put("layout/wallpaper_select_item_layout_0", Integer.valueOf(R.layout.wallpaper_select_item_layout));
        hashMap.put("layout/wallpaper_select_layout_0", Integer.valueOf(R.layout.wallpaper_select_layout));
        hashMap.put("layout/widget_themes_item_layout_0", Integer.valueOf(R.layout.widget_themes_item_layout));
    }
}
