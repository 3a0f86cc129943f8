/*
 * Routes a click on an overview panel button to its Launcher action, picked by the kind given at
 * construction; the base class passes the click on only while the pages are in the overview.
 */
package com.p.launcher;

import android.content.Intent;
import android.view.View;

import com.p.launcher.setting.SettingsActivity;

/** The overview panel's Wallpapers, Widgets and Settings buttons (Themes is Launcher$15). */
final class OverviewButtons extends OverviewButtonClickListener {
    static final int WALLPAPERS = 0;
    static final int WIDGETS = 1;
    static final int SETTINGS = 2;

    private final Launcher launcher;
    private final int kind;

    OverviewButtons(Launcher launcher, int kind) {
        this.launcher = launcher;
        this.kind = kind;
    }

    @Override
    public void handleViewClick(View view) {
        switch (kind) {
            case WALLPAPERS:
                launcher.onClickWallpaperPicker(view);
                break;
            case WIDGETS:
                launcher.showWidgetsView(true);
                break;
            // Any kind other than WALLPAPERS or WIDGETS, not just SETTINGS, opens the settings
            // screen.
            default:
                launcher.startActivity(new Intent(launcher, SettingsActivity.class));
        }
    }
}
