/*
 * Resolves data-binding classes for this module's layouts. Given a layout resource id and an
 * inflated root view, getDataBinder turns the id into a small internal index through a static
 * table, checks the root view's tag against the expected folder/name_0 string, and constructs the
 * matching binding class. Layouts that are not in the table yield null rather than an error, and
 * collectDependencies lists the mappers of other modules. The reverse lookups, from
 * binding-variable id to name and from tag string to layout id, read the static tables of the
 * InnerBrLookup and InnerLayoutIdLookup classes. All state is static and filled at class load.
 */
package com.p.launcher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;
import com.p.launcher.databinding.ActivityPrimeS20BindingImpl;
import com.p.launcher.databinding.ActivityPrimeS20BindingLandImpl;
import com.p.launcher.databinding.ActivityPrimeS20ItemBindingImpl;
import com.p.launcher.databinding.ClockFreeStyleTextClockLayoutBindingImpl;
import com.p.launcher.databinding.CustomTextClockLayoutBindingImpl;
import com.p.launcher.databinding.CustomWidgetImageViewChildBindingImpl;
import com.p.launcher.databinding.CustomWidgetMarqueeTextViewChildBindingImpl;
import com.p.launcher.databinding.CustomWidgetShapeImageViewChildBindingImpl;
import com.p.launcher.databinding.CustomWidgetTextClockChildBindingImpl;
import com.p.launcher.databinding.CustomWidgetTextViewChildBindingImpl;
import com.p.launcher.databinding.DownloadProgressContentDialogBindingImpl;
import com.p.launcher.databinding.FlipWidgetConfigItemBindingImpl;
import com.p.launcher.databinding.FlipWidgetConfigLayoutBindingImpl;
import com.p.launcher.databinding.FlipWidgetItemEditLayoutBindingImpl;
import com.p.launcher.databinding.IconLayoutActivityBindingImpl;
import com.p.launcher.databinding.IconLayoutMainBindingImpl;
import com.p.launcher.databinding.LibClockWidgetLayoutBindingImpl;
import com.p.launcher.databinding.QuickSettingFunctionFragmentBindingImpl;
import com.p.launcher.databinding.SetDefaultLauncherDialogBindingImpl;
import com.p.launcher.databinding.ThemeSelectItemLayoutBindingImpl;
import com.p.launcher.databinding.ThemeSelectLayoutBindingImpl;
import com.p.launcher.databinding.WallpaperSelectItemLayoutBindingImpl;
import com.p.launcher.databinding.WallpaperSelectLayoutBindingImpl;
import com.p.launcher.databinding.WidgetThemesItemLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the abstract methods of the data binding library's DataBinderMapper for the 23
 * layouts registered below.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each of 23 layout resource ids to an index from 1 to 23 that getDataBinder branches on.
     * SparseIntArray.get returns 0 for an absent id, so index 0 is never assigned and marks a
     * layout this module does not own.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(23);

    static {
        // activity_prime_s20 has a landscape variant and a default variant but only one resource
        // id, so it takes the single index 1, and getDataBinder tells the two variants apart by
        // tag.
        int i = R.layout.activity_prime_s20;
        INTERNAL_LAYOUT_ID_LOOKUP.put(i, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_s20_item, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_free_style_text_clock_layout, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_text_clock_layout, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_widget_image_view_child, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_widget_marquee_text_view_child, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_widget_shape_image_view_child, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_widget_text_clock_child, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_widget_text_view_child, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_progress_content_dialog, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_item, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_layout, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_item_edit_layout, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_layout_activity, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.icon_layout_main, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_clock_widget_layout, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_setting_function_fragment, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.set_default_launcher_dialog, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_item_layout, 19);
        int i2 = R.layout.theme_select_layout;
        INTERNAL_LAYOUT_ID_LOOKUP.put(i2, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_item_layout, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_layout, 22);
        // These indices must stay in step with the comparisons in getDataBinder. Renumbering an
        // index here without changing the branch that tests it would build the wrong binding class
        // or throw a tag error.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_themes_item_layout, 23);
    }

    /**
     * Builds the binding for one inflated root view whose layout resource id is i. It returns null
     * when i is not one of this module's layouts, throws RuntimeException when the view has no
     * tag, and throws IllegalArgumentException when the tag is not the one recorded for that
     * layout.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // For example, R.layout.theme_select_layout gives 20, and an id that is not registered
        // gives 0.
        int i2 = INTERNAL_LAYOUT_ID_LOOKUP.get(i);
        // Unknown layouts return null before the view is read, so a view inflated from another
        // module's layout is never checked for a tag here.
        if (i2 <= 0) {
            return null;
        }
        // Each comparison below calls equals on the string literal, so a tag that is not an equal
        // String fails to match and throws, instead of causing a NullPointerException or
        // ClassCastException.
        Object tag = view.getTag();
        // A root view without a tag cannot be matched to any variant, so this check fails before
        // any branch is taken, and the message does not name the layout.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        } else if (i2 != 1) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            if (i2 != 6) {
                                if (i2 != 7) {
                                    if (i2 != 8) {
                                        if (i2 != 9) {
                                            if (i2 != 10) {
                                                if (i2 != 11) {
                                                    if (i2 != 12) {
                                                        if (i2 != 13) {
                                                            if (i2 != 14) {
                                                                if (i2 != 15) {
                                                                    if (i2 != 16) {
                                                                        if (i2 != 17) {
                                                                            if (i2 != 18) {
                                                                                if (i2 != 19) {
                                                                                    if (i2 != 20) {
                                                                                        if (i2 != 21) {
                                                                                            if (i2 != 22) {
                                                                                                if (i2 != 23) {
                                                                                                    return null;
                                                                                                }
                                                                                                // Index 23 accepts only this exact default-folder
                                                                                                // string. Any other tag value, including a
                                                                                                // landscape-folder tag, throws.
                                                                                                if ("layout/widget_themes_item_layout_0".equals(tag)) {
                                                                                                    return new WidgetThemesItemLayoutBindingImpl(view, dataBindingComponent);
                                                                                                }
                                                                                                // The received tag and the message text go to a_2.p,
                                                                                                // and the String it returns becomes the exception
                                                                                                // message. Every branch reports a bad tag this way.
                                                                                                throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for widget_themes_item_layout is invalid. Received: "));
                                                                                            } else if ("layout/wallpaper_select_layout_0".equals(tag)) {
                                                                                                return new WallpaperSelectLayoutBindingImpl(view, dataBindingComponent);
                                                                                            } else {
                                                                                                throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for wallpaper_select_layout is invalid. Received: "));
                                                                                            }
                                                                                        } else if ("layout/wallpaper_select_item_layout_0".equals(tag)) {
                                                                                            return new WallpaperSelectItemLayoutBindingImpl(view, dataBindingComponent);
                                                                                        } else {
                                                                                            throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for wallpaper_select_item_layout is invalid. Received: "));
                                                                                        }
                                                                                    } else if ("layout/theme_select_layout_0".equals(tag)) {
                                                                                        return new ThemeSelectLayoutBindingImpl(view, dataBindingComponent);
                                                                                    } else {
                                                                                        throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for theme_select_layout is invalid. Received: "));
                                                                                    }
                                                                                } else if ("layout/theme_select_item_layout_0".equals(tag)) {
                                                                                    return new ThemeSelectItemLayoutBindingImpl(view, dataBindingComponent);
                                                                                } else {
                                                                                    throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for theme_select_item_layout is invalid. Received: "));
                                                                                }
                                                                            } else if ("layout/set_default_launcher_dialog_0".equals(tag)) {
                                                                                return new SetDefaultLauncherDialogBindingImpl(view, dataBindingComponent);
                                                                            } else {
                                                                                throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for set_default_launcher_dialog is invalid. Received: "));
                                                                            }
                                                                        } else if ("layout/quick_setting_function_fragment_0".equals(tag)) {
                                                                            return new QuickSettingFunctionFragmentBindingImpl(view, dataBindingComponent);
                                                                        } else {
                                                                            throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for quick_setting_function_fragment is invalid. Received: "));
                                                                        }
                                                                    } else if ("layout/lib_clock_widget_layout_0".equals(tag)) {
                                                                        return new LibClockWidgetLayoutBindingImpl(view, dataBindingComponent);
                                                                    } else {
                                                                        throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for lib_clock_widget_layout is invalid. Received: "));
                                                                    }
                                                                } else if ("layout/icon_layout_main_0".equals(tag)) {
                                                                    return new IconLayoutMainBindingImpl(view, dataBindingComponent);
                                                                } else {
                                                                    throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for icon_layout_main is invalid. Received: "));
                                                                }
                                                            } else if ("layout/icon_layout_activity_0".equals(tag)) {
                                                                return new IconLayoutActivityBindingImpl(view, dataBindingComponent);
                                                            } else {
                                                                throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for icon_layout_activity is invalid. Received: "));
                                                            }
                                                        } else if ("layout/flip_widget_item_edit_layout_0".equals(tag)) {
                                                            return new FlipWidgetItemEditLayoutBindingImpl(view, dataBindingComponent);
                                                        } else {
                                                            throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for flip_widget_item_edit_layout is invalid. Received: "));
                                                        }
                                                    } else if ("layout/flip_widget_config_layout_0".equals(tag)) {
                                                        return new FlipWidgetConfigLayoutBindingImpl(view, dataBindingComponent);
                                                    } else {
                                                        throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for flip_widget_config_layout is invalid. Received: "));
                                                    }
                                                } else if ("layout/flip_widget_config_item_0".equals(tag)) {
                                                    return new FlipWidgetConfigItemBindingImpl(view, dataBindingComponent);
                                                } else {
                                                    throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for flip_widget_config_item is invalid. Received: "));
                                                }
                                            } else if ("layout/download_progress_content_dialog_0".equals(tag)) {
                                                return new DownloadProgressContentDialogBindingImpl(view, dataBindingComponent);
                                            } else {
                                                throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for download_progress_content_dialog is invalid. Received: "));
                                            }
                                        } else if ("layout/custom_widget_text_view_child_0".equals(tag)) {
                                            return new CustomWidgetTextViewChildBindingImpl(view, dataBindingComponent);
                                        } else {
                                            throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for custom_widget_text_view_child is invalid. Received: "));
                                        }
                                    } else if ("layout/custom_widget_text_clock_child_0".equals(tag)) {
                                        return new CustomWidgetTextClockChildBindingImpl(view, dataBindingComponent);
                                    } else {
                                        throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for custom_widget_text_clock_child is invalid. Received: "));
                                    }
                                } else if ("layout/custom_widget_shape_image_view_child_0".equals(tag)) {
                                    return new CustomWidgetShapeImageViewChildBindingImpl(view, dataBindingComponent);
                                } else {
                                    throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for custom_widget_shape_image_view_child is invalid. Received: "));
                                }
                            } else if ("layout/custom_widget_marquee_text_view_child_0".equals(tag)) {
                                return new CustomWidgetMarqueeTextViewChildBindingImpl(view, dataBindingComponent);
                            } else {
                                throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for custom_widget_marquee_text_view_child is invalid. Received: "));
                            }
                        } else if ("layout/custom_widget_image_view_child_0".equals(tag)) {
                            return new CustomWidgetImageViewChildBindingImpl(view, dataBindingComponent);
                        } else {
                            throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for custom_widget_image_view_child is invalid. Received: "));
                        }
                    } else if ("layout/custom_text_clock_layout_0".equals(tag)) {
                        return new CustomTextClockLayoutBindingImpl(view, dataBindingComponent);
                    } else {
                        throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for custom_text_clock_layout is invalid. Received: "));
                    }
                } else if ("layout/clock_free_style_text_clock_layout_0".equals(tag)) {
                    return new ClockFreeStyleTextClockLayoutBindingImpl(view, dataBindingComponent);
                } else {
                    throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for clock_free_style_text_clock_layout is invalid. Received: "));
                }
            } else if ("layout/activity_prime_s20_item_0".equals(tag)) {
                // Index 2, the item layout of activity_prime_s20, has only a default-folder tag,
                // unlike index 1.
                return new ActivityPrimeS20ItemBindingImpl(view, dataBindingComponent);
            } else {
                throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for activity_prime_s20_item is invalid. Received: "));
            }
        } else if ("layout-land/activity_prime_s20_0".equals(tag)) {
            return new ActivityPrimeS20BindingLandImpl(view, dataBindingComponent);
        } else {
            // This is reached only after the landscape comparison has failed.
            if ("layout/activity_prime_s20_0".equals(tag)) {
                return new ActivityPrimeS20BindingImpl(view, dataBindingComponent);
            }
            // Any tag other than the two strings above throws here.
            throw new IllegalArgumentException(androidx.constraintlayout.core.motion.utils.a_2.p(tag, "The tag for activity_prime_s20 is invalid. Received: "));
        }
    }

    /**
     * Variant for layouts whose root consists of several views. It either returns null or throws,
     * and never returns a binding.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Returns null for a null or empty array, for a layout that is not in the table, or when
        // the first view carries a tag. Only the tag of element 0 is read, and the other elements
        // are not inspected.
        if (viewArr == null || viewArr.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        // This is reached only for a known layout whose first root view has no tag.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the binding mappers of the other modules, so that layouts and variables defined
     * there can be resolved through them. Every mapper is newly constructed on each call.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 14 equals the number of mappers added below.
        ArrayList arrayList = new ArrayList(14);
        // This is the data binding library's own base-adapters mapper; each of the others comes
        // from a separate package and is built with no arguments.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.da.config.DataBinderMapperImpl());
        arrayList.add(new com.example.search.DataBinderMapperImpl());
        arrayList.add(new com.extra.iconshape.DataBinderMapperImpl());
        arrayList.add(new com.welrovan.editlib.DataBinderMapperImpl());
        arrayList.add(new com.welrovan.select.DataBinderMapperImpl());
        arrayList.add(new com.welrovan.select.list.DataBinderMapperImpl());
        arrayList.add(new com.welrovan.sidebar.DataBinderMapperImpl());
        arrayList.add(new com.welrovan.theme.DataBinderMapperImpl());
        arrayList.add(new com.midelor.freestyle.DataBinderMapperImpl());
        arrayList.add(new com.midelor.material.color.DataBinderMapperImpl());
        arrayList.add(new com.midelor.util.DataBinderMapperImpl());
        arrayList.add(new com.tortadex.DataBinderMapperImpl());
        arrayList.add(new com.yanzhenjie.recyclerview.swipe.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Turns a binding-variable id into its name. For example, 1 gives "icon_shape", while an id
     * outside 0 to 2 gives null from SparseArray.get.
     */
    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int i) {
        return DataBinderMapperImpl$InnerBrLookup.sKeys.get(i);
    }

    /**
     * Turns a tag string into a layout resource id through the InnerLayoutIdLookup table. Both
     * "layout-land/activity_prime_s20_0" and "layout/activity_prime_s20_0" give
     * R.layout.activity_prime_s20.
     */
    @Override
    public final int getLayoutId(String str) {
        Integer num;
        // A null tag and a tag that is absent from the table both return 0, which is not a valid
        // resource id and so means no layout.
        if (str == null || (num = DataBinderMapperImpl$InnerLayoutIdLookup.sKeys.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }
}
