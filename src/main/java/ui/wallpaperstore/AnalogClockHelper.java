package ui.wallpaperstore;

import android.content.Context;

import com.welrovan.theme.store.TabView;

/**
 * The root page of a store tab fragment, which BaseWallpaperFragment.setupViews fills.
 */
public class AnalogClockHelper extends TabView {
    /** The store tab it belongs to: 0 themes, 1 wallpapers, 2 mine, as in ThemePagerAdapter. */
    public final int tabIndex;

    public AnalogClockHelper(Context context, int tabIndex) {
        // While TabView's constructor runs, tabIndex still reads 0.
        super(context);
        this.tabIndex = tabIndex;
    }
}
