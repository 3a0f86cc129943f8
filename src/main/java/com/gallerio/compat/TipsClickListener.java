package com.gallerio.compat;

import android.content.SharedPreferences;
import android.view.View;

/**
 * Dismisses a one-time tip for good. kind 1: the wallpaper preview's slide tip, remembered as
 * is_first_wallpaper_tips in the given preferences.
 */
public final class TipsClickListener implements View.OnClickListener {
    public final int kind;
    public final SharedPreferences prefs;
    public final View tipsView;

    public TipsClickListener(int kind, SharedPreferences prefs, View tipsView) {
        this.kind = kind;
        this.prefs = prefs;
        this.tipsView = tipsView;
    }

    @Override
    public void onClick(View view) {
        // Every other kind does nothing.
        if (kind == 1) {
            tipsView.setVisibility(View.GONE);
            // false marks the tip as seen. apply() writes in the background, and the tip is hidden
            // at once regardless.
            prefs.edit().putBoolean("is_first_wallpaper_tips", false).apply();
        }
    }
}
