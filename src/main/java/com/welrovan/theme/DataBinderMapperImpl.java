/*
 * Resolves layout resource ids to generated data-binding classes for the two store layouts,
 * building a binding only after the root view's tag matches the expected layout tag. Lookups of
 * binding-id names and of layout ids by tag go to the static tables in BrIdMap and LayoutRegistry.
 * Two other mappers are handed back as dependencies for layouts this class does not recognise.
 */
package com.welrovan.theme;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welrovan.plauncher.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.ThemeDetailBindingImpl;
import app.databinding2.ThemeListBindingImpl;
import theme.core.BrIdMap;
import theme.core.LayoutRegistry;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_THEMEAPPLYACTIVITY = 1;

  private static final int LAYOUT_THEMEDOWNLOADACTIVITY = 2;

  /**
   * Maps R.layout ids to the local constants 1 and 2. SparseIntArray.get returns 0 for a missing
   * key, so 0 means the layout does not belong to this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_apply_activity, LAYOUT_THEMEAPPLYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_download_activity, LAYOUT_THEMEDOWNLOADACTIVITY);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layouts give 0, skip the block and fall through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_THEMEAPPLYACTIVITY: {
          // The tag must equal this exact string. Any other non-null tag on a known layout throws
          // instead of returning null.
          if ("layout/theme_apply_activity_0".equals(tag)) {
            return new ThemeDetailBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_apply_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMEDOWNLOADACTIVITY: {
          if ("layout/theme_download_activity_0".equals(tag)) {
            return new ThemeListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_download_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This overload never builds a binding. It returns null for an unknown layout or a tagged
    // first view, and throws only when the layout is known and views[0] has no tag.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Holds the base-adapters mapper and the util-package mapper, in that order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midelor.util.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final String convertBrIdToString(int id) {
    // Returns whatever BrIdMap.keys holds for the id, cast to String.
    return (String) BrIdMap.keys.get(id);
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag or a tag missing from LayoutRegistry.layoutMap both yield 0.
    Integer tmpVal = (Integer) LayoutRegistry.layoutMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
