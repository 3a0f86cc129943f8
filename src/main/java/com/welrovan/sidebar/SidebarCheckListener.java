/*
 * Handles the sidebar enable switch: the checked state is pushed into the config screen's adapter,
 * which is redrawn, and is then stored under the shared preference key so it survives restarts.
 */
package com.welrovan.sidebar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.sidebar.SidebarConfigAdapter;

public final class SidebarCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SiderBarConfigActivity activity;

    public SidebarCheckListener(SiderBarConfigActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SiderBarConfigActivity activity = this.activity;

        if (activity == null) {
            throw null;
        }
        SidebarConfigAdapter adapter = activity.adapter;
        // The adapter may not exist yet; the preference is still written in that case.
        if (adapter != null) {
            adapter.enabled = isChecked;
            adapter.notifyDataSetChanged();
        }
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        int i = SiderBarConfigActivity.defaultValue;
        // commit writes synchronously on the calling thread.
        edit.putBoolean("pref_desktop_enable_side_bar", isChecked).commit();
    }
}
