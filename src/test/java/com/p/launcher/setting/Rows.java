package com.p.launcher.setting;

import static org.junit.Assert.fail;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;

/** Taps a row of a settings page the way its list hands a tap to the page. */
public final class Rows {
    private Rows() {
    }

    /**
     * Finds the row by key in the screen's root adapter and clicks it at its position. The test
     * fails if no row has the key.
     */
    public static void tap(PreferenceFragment page, String key) {
        PreferenceScreen screen = page.getPreferenceScreen();
        ListAdapter rows = screen.getRootAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            Object row = rows.getItem(i);
            if (row instanceof Preference && key.equals(((Preference) row).getKey())) {
                // The page ignores the parent and view, so null and id 0 stand in for what a list
                // would pass.
                screen.onItemClick(null, null, i, 0);
                return;
            }
        }
        fail("no row " + key);
    }
}
