package com.p.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.wallpaper.WallpaperUtils;
import prefs.PrefsHelper;

/** The one settings store behind LauncherPrefs, WallpaperUtils, PrefsHelper and the settings screens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSettingWrittenUnderOneNameIsReadUnderTheOthers() {
        // The dock screen saves through LauncherPrefs and reads back through WallpaperUtils.
        LauncherPrefs.putInt(context, 3, "ui_dock_background_shape");
        LauncherPrefs.putBoolean(context, "ui_dock_background_enable", true);
        // The default 5 differs from the written 3, so a pass shows the read hit the same store.
        assertEquals(3, WallpaperUtils.getIntCustomDefault(context, 5, "ui_dock_background_shape"));
        // The default 0 would show if PrefsHelper read another file.
        assertEquals(3, PrefsHelper.getInstance(context).getInt(0, PrefsHelper.getPrefsName(context), "ui_dock_background_shape"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ui_dock_background_enable", false));

        // The sidebar reads the hidden apps through PrefsHelper that the drawer wrote.
        PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_hide_apps", "a;b;");
        assertEquals("a;b;", LauncherPrefs.getStringCustomDefault(context, "pref_hide_apps", ""));
    }

    @Test
    public void aListChoiceStoredAsTextIsReadAsANumberAndAnUnsetOneGivesItsResource() {
        // Unset keys fall back to their resources: sort 0, dock colour 0x33FFFFFF, style
        // "vertical".
        assertEquals(0, WallpaperUtils.getInt(context, R.integer.default_drawer_sort, "ui_drawer_sort_mode"));
        assertEquals(0x33FFFFFF, WallpaperUtils.getInt(context, R.color.hotseat_bg, "ui_dock_background_color"));
        assertEquals("vertical", WallpaperUtils.getString(context, R.string.default_drawer_style_orientation, "ui_drawer_style"));

        // A list preference on a settings screen stores its value as text.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ui_drawer_sort_mode", "2").commit();
        assertEquals(2, WallpaperUtils.getInt(context, R.integer.default_drawer_sort, "ui_drawer_sort_mode"));
    }
}
