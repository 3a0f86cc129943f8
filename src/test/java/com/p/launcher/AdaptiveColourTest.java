/*
 * Checks that the icon cache's background colour follows the wallpaper under the wallpaper-adapter
 * themes. Each test saves a theme package in the default shared preferences and paints a solid
 * 64×64 wallpaper before the Launcher starts. It then reads getColorBg from the icon cache of
 * LauncherAppState. A change broadcast after start makes the colour derive again, while the Native
 * theme leaves the background at opaque white.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallpaper-adapter themes take their icon colours from the wallpaper (Launcher$2 kind 0). */
@RunWith(RobolectricTestRunner.class)
public class AdaptiveColourTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void setWallpaper(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A single solid colour fills the whole bitmap, so the wallpaper has one hue to derive
        // from.
        bitmap.eraseColor(color);
        WallpaperManager.getInstance(context).setBitmap(bitmap);
    }

    private void setTheme(String packageName) {
        // commit() writes synchronously, so the theme is stored before the Launcher starts and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("theme_package_name", packageName).commit();
    }

    private int colorBg(Launcher launcher) {
        return LauncherAppState.getInstance(launcher).getIconCache().getColorBg();
    }

    @Test
    public void adapterThemeTakesWallpaperHue() throws Exception {
        setTheme("com.oro.launcher.wallpaper_adapter_samsung");
        setWallpaper(Color.rgb(200, 30, 30));
        Launcher launcher = LauncherTest.start(context).get();
        int bg = colorBg(launcher);
        // Tone 88 of the wallpaper's red hue: a light, reddish tint.
        assertNotEquals(0xFFFFFFFF, bg);
        // The wallpaper is red 200, green 30, blue 30, so the tint must be red-dominant and pale:
        // red above blue and above 180.
        assertTrue(Color.red(bg) > Color.blue(bg) && Color.red(bg) > 180);
    }

    @Test
    public void wallpaperChangeRederivesColours() throws Exception {
        setTheme("com.oro.launcher.wallpaper_adapter_ios");
        setWallpaper(Color.rgb(200, 30, 30));
        Launcher launcher = LauncherTest.start(context).get();
        setWallpaper(Color.rgb(20, 40, 210));
        // The broadcast is sent by hand and the looper idled, so the Launcher has reacted to the
        // new blue wallpaper before the colour is read.
        context.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        LauncherTest.idle();
        int bg = colorBg(launcher);
        assertTrue(Color.blue(bg) > Color.red(bg));
    }

    @Test
    public void otherThemeKeepsColours() throws Exception {
        setTheme("com.oro.launcher.Native");
        setWallpaper(Color.rgb(200, 30, 30));
        Launcher launcher = LauncherTest.start(context).get();
        assertEquals(0xFFFFFFFF, colorBg(launcher));
    }
}
