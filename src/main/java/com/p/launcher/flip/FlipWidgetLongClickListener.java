/*
 * Long-click handler: mode 0 does nothing, and any other mode opens the launcher's wallpaper
 * picker through the Launcher found from the view's context.
 */
package com.p.launcher.flip;

import android.view.View;

import com.p.launcher.Launcher;
import com.p.launcher.view.OptionsPopupView;

public final class FlipWidgetLongClickListener implements View.OnLongClickListener {
    public final int mode;

    public FlipWidgetLongClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (mode) {
            case 0:
                break;
            default:
                int i = OptionsPopupView.sPopupState;
                Launcher.getLauncher(view.getContext()).onClickWallpaperPicker(view);
                break;
        }

        // The long press is consumed for every mode, so no ordinary click follows it.
        return true;
    }
}
