/*
 * Runs WpaperConfigService with the intent the wallpaper tab sends and checks what it leaves
 * behind. That is the wallpaper config readable through WallpaperUtils, its entries marked cached,
 * the server's version in the default preferences, and a broadcast to the store. The second test
 * checks version gating: a fetch already at the server's version sends no broadcast.
 */
package com.welrovan.theme.store.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import app.wallpaper.WallpaperUtils;
import app.wallpaper3.WallpaperData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The wallpaper tab's config fetch, started the way the tab starts it. */
@RunWith(RobolectricTestRunner.class)
public class WpaperConfigServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.LocalServer.start();
        // What the store host sets before its tabs run.
        WallpaperUtils.basePath = app.getExternalFilesDir(null) + "/.ThemePlay//wallpaper/";
    }

    /** Starts the service with the tab's intent and waits until it stopped itself. */
    static void fetch(Application app, int version) throws InterruptedException {
        Intent intent = new Intent("com.kk.launcher.ACTION_GET_THEME_CONFIG").setPackage(app.getPackageName());
        // The version the caller already holds; 0 means none.
        intent.putExtra("new_wallpaper_version", version);
        WpaperConfigService service = Robolectric.buildService(WpaperConfigService.class, intent).create().startCommand(0, 1).get();
        // Up to 200 polls of 25 ms each; unlike the theme service test, it does not assert that
        // the service stopped.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void storesTheServersWallpapersWithTheirThumbnailsAndTellsTheStore() throws Exception {
        fetch(app, 0);

        List<WallpaperData> list = WallpaperUtils.parseWallpaperList(WallpaperUtils.readWallpaperConfig());
        assertEquals(4, list.size());
        assertEquals("sea", list.get(0).wallpaperName);
        assertEquals("Scenery", list.get(0).wallpaperExtra);
        assertTrue(list.get(0).isCached);
        // After the fetch the stored version is the server's, 2.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(app).getInt("new_wallpaper_version", 0));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.welrovan.theme_WALLPAPER_ONLINE_ACTION", sent.getAction());
    }

    @Test
    public void aConfigAlreadyAtTheServersVersionIsNotFetchedAgain() throws Exception {
        fetch(app, 0);
        // Clears the first fetch's broadcasts so the check below sees only the second fetch.
        shadowOf(app).clearBroadcastIntents();

        // Version 2 is already the server's, so no fetch follows and nothing is broadcast.
        fetch(app, 2);

        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
