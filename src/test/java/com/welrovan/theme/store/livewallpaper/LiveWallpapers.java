package com.welrovan.theme.store.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.p.launcher.welcomeguide.WallpaperSelectFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Set;

/** Test helpers: the store's files and prefs, and the system's side of a live wallpaper. */
public final class LiveWallpapers {
    /**
     * The wallpaper services read their names and picture paths from this file.
     */
    public static final String PREFS = "live_wallpaper_shared_preferences";

    private LiveWallpapers() {
    }

    /** The welcome guide's lists, listeners and copy flag are kept for the process: each test starts as a fresh install. */
    public static void freshGuide() throws ReflectiveOperationException {
        WallpaperSelectFragment.sWallpaperItems.clear();
        WallpaperSelectFragment.wallpaperInfos.clear();
        WallpaperSelectFragment.wallpaperCopyState[0] = false;
        // sListener is private, so it is reached by reflection. The Set is cleared in place.
        Field listeners = WallpaperSelectFragment.class.getDeclaredField("sListener");
        listeners.setAccessible(true);
        ((Set<?>) listeners.get(null)).clear();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Stores a value as the store's setters do. */
    public static void putPref(String key, String value) {
        // commit writes before returning, so a service created right after already sees the value.
        app().getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }

    /** Writes a one-colour picture to dir/relative and returns its absolute path. */
    public static String writePicture(File dir, String relative, int color) throws Exception {
        File file = new File(dir, relative);
        file.getParentFile().mkdirs();
        // 64x96 pixels, so (32, 48) is the centre. eraseColor fills every pixel.
        Bitmap bitmap = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A .png name is written lossless. Anything else is JPEG at quality 100, which can
            // still shift colours a little.
            bitmap.compress(relative.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The colour, give or take what JPEG's compression changes. */
    public static void assertColor(int expected, int actual) {
        // The summed channel differences must stay under 12. For example, 3+3+5=11 passes and
        // 4+4+4=12 fails. Alpha is ignored.
        int distance = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08X, was #%08X", expected, actual), distance < 12);
    }

    /** Binds the service as the system does: through its manifest entry as a wallpaper. */
    public static <T extends WallpaperService> ServiceController<T> bind(Class<T> service) {
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app().getPackageName());
        ResolveInfo entry = null;
        for (ResolveInfo info : app().getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA)) {
            // If several entries match, the last one wins.
            if (info.serviceInfo.name.equals(service.getName())) {
                entry = info;
            }
        }
        assertNotNull("no wallpaper entry for " + service.getName(), entry);
        // Without BIND_WALLPAPER and the wallpaper meta-data, the system would not offer the
        // service as a wallpaper.
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, entry.serviceInfo.permission);
        assertNotNull(entry.serviceInfo.metaData.get(WallpaperService.SERVICE_META_DATA));
        // Only created here. Engines come from show().
        return Robolectric.buildService(service, bind).create();
    }

    /** The GL view a libGDX wallpaper's application draws in. */
    public static ShadowGLView gdxView(AndroidLiveWallpaperService service) {
        return Shadow.extract(((AndroidGraphics) service.getLiveWallpaper().getGraphics()).getView());
    }

    /** A new engine shown on a phone-sized surface. */
    public static WallpaperService.Engine show(WallpaperService service) {
        WallpaperService.Engine engine = service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The order the system uses: created, surface created, sized, then visible. Tests assert
        // the 1080x1920 size.
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBX_8888, 1080, 1920);
        engine.onVisibilityChanged(true);
        return engine;
    }

    /** Hides the engine, takes its surface away and ends it and the service. */
    public static void tearDown(WallpaperService.Engine engine, ServiceController<?> service) {
        SurfaceHolder holder = engine.getSurfaceHolder();
        // The reverse order: hidden, surface gone, then engine and service ended.
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        service.destroy();
    }
}
