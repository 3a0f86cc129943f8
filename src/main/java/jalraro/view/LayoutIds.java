/*
 * Maps three layout keys, each ending in _0, to their layout resource IDs; filled once at class
 * load.
 */
package jalraro.view;

import com.welrovan.plauncher.R;

import java.util.HashMap;

public abstract class LayoutIds {
  public static final HashMap<String, Integer> layoutIds = new HashMap<>(3);
  static {
    layoutIds.put("layout/activity_pic_motion_0", R.layout.activity_pic_motion);
    layoutIds.put("layout/base_add_item_bottom_layout_0", R.layout.base_add_item_bottom_layout);
    layoutIds.put("layout/wallpaper_view_0", R.layout.wallpaper_view);
  }
}
