/*
 * Keeps a static map sized for two entries, filled once at class load by a helper given two layout
 * ids and their key strings.
 */
package theme.core;

import com.welrovan.plauncher.R;

import java.util.HashMap;

public abstract class LayoutRegistry {

  public static final HashMap layoutMap = new HashMap<>(2);

  static {
    com.umeng.commonsdk.b.i(R.layout.theme_apply_activity, layoutMap, "layout/theme_apply_activity_0",
        R.layout.theme_download_activity, "layout/theme_download_activity_0");
  }
}
