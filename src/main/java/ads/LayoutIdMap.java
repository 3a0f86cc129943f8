package ads;

import com.welrovan.plauncher.R;

import java.util.HashMap;

/**
 * Root tag to layout id table of the native-ad layouts (the Google native ad templates).
 */
public final class LayoutIdMap {
    public static final HashMap<String, Integer> ids = new HashMap<>(2);

    static {
        // Keys are the layouts' root tags with "_0" appended. An unknown tag gets null from get.
        ids.put("layout/gnt_ad_native_layout_0", R.layout.gnt_ad_native_layout);
        ids.put("layout/gnt_medium_template_view_0", R.layout.gnt_medium_template_view);
    }

    private LayoutIdMap() {
    }
}
