/*
 * Keeps a MineThemeView in step with two broadcast actions. "uninstall_theme" is forwarded with
 * its package, position and name to MineThemeView.handlePackageState. The package-prefixed
 * ACTION_APPLY_THEME updates the view's theme adapter. The two checks are independent ifs compared
 * with TextUtils.equals, so a null action matches neither.
 */
package com.welrovan.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.wallpaper3.ThemeData;
import app.theme.task.ThemeAdapter;

public final class ThemeApplyReceiver extends BroadcastReceiver {
    public final MineThemeView themeView;

    @Override
    public final void onReceive(Context context, Intent intent) {
        MineThemeView themeView = this.themeView;
        String action = intent.getAction();
        String themeApplyAction = themeView.mContext.getPackageName() + ".ACTION_APPLY_THEME";
        if (TextUtils.equals(action, "uninstall_theme")) {
            MineThemeView.handlePackageState(themeView, intent.getStringExtra("uninstall_pkg"), intent.getIntExtra("uninstall_position", 0), intent.getStringExtra("uninstall_name"));
        }

        if (TextUtils.equals(action, themeApplyAction)) {
            ThemeData themeData = (ThemeData) intent.getSerializableExtra("theme_data");
            // A missing "position" extra defaults to 0.
            int position = intent.getIntExtra("position", 0);
            if (MineThemeView.getMineThemeAdapter(themeView) != null) {
                ThemeAdapter adapter = MineThemeView.getMineThemeAdapter(themeView);
                // Re-sending the position that is already selected does nothing. Otherwise the old
                // selected theme loses isApply. The selection moves, and the list entry is
                // replaced, only when theme_data is present and the position lies inside the list.
                if(position != adapter.selectedPosition) {
                    if (themeData != null && position < adapter.themes.size()) {
                        adapter.themes.set(position, themeData);
                    }
                    // selectedTheme is dereferenced only when selectedPosition is not -1.
                    if (adapter.selectedPosition != -1) {
                        adapter.selectedTheme.isApply = false;
                    }
                    if (themeData != null && position < adapter.themes.size()) {
                        adapter.selectedPosition = position;
                        adapter.selectedTheme = themeData;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public ThemeApplyReceiver(MineThemeView view) {
        this.themeView = view;
    }
}
