package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.p.launcher.setting.dock.DockShapeDrawable;
import com.welrovan.plauncher.R;

import app.wallpaper.WallpaperUtils;

/**
 * The dock at the bottom of the home screen: one row of icons that stays while the pages scroll.
 */
public class Hotseat extends FrameLayout {
    private final CellLayout mContent;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent = new CellLayout(context);
        // One row with as many cells as the profile has dock icons, which is 4 here.
        mContent.setGridSize(LauncherAppState.getIDP(context).numHotseatIcons, 1);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CellLayout getLayout() {
        return mContent;
    }

    /**
     * Puts the background the dock page (DockBgSettingActivity) keeps behind the dock: its shape,
     * colour and transparency, or nothing while it is off. The page saves when it closes, so the
     * Launcher reads it again each time it comes back.
     */
    public void updateDockBackground() {
        Context context = getContext();
        // Off means no background at all, not a transparent one.
        if (!WallpaperUtils.getBooleanCustomDefault(context, "ui_dock_background_enable",
                getResources().getBoolean(R.bool.default_dock_bg_enable))) {
            setBackground(null);
            return;
        }
        // Shape 5 is used when the page never saved one.
        int shape = WallpaperUtils.getIntCustomDefault(context, 5, "ui_dock_background_shape");
        int color = WallpaperUtils.getInt(context, R.color.hotseat_bg, "ui_dock_background_color");
        // The page keeps a transparency in percent; the drawable takes an opacity of 0-255.
        int transparency = WallpaperUtils.getIntCustomDefault(context, 80, "ui_dock_background_alpha");
        boolean navEnable = WallpaperUtils.getBooleanCustomDefault(context, "ui_dock_navigation_bar_bg_enable", false);
        // With the default 80% transparency the opacity is (100 - 80) / 100 * 255 = 51. The cast
        // truncates, so 33% gives 170.85, kept as 170.
        setBackground(new DockShapeDrawable(context, shape, color, (int) ((100 - transparency) / 100f * 0xff), navEnable));
    }
}
