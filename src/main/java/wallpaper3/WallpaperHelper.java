/*
 * Holds one process-wide wallpaper helper around WallpaperManager, created on the first
 * getInstance call under a lock; the reflective subclass is chosen when AppStoreHelper reports
 * that the wallpaper target can be chosen.
 */
package wallpaper3;

import android.app.WallpaperManager;
import android.content.Context;

import helper.AppStoreHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class WallpaperHelper {
    public static WallpaperHelper instance;
    public static final Object lock = new Object();
    public final WallpaperManager manager;

    public WallpaperHelper(Context context) {
        this.manager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    public static WallpaperHelper getInstance(Context context) {
        synchronized(lock) {
            if (instance == null) {
                // Both variants get the application context, and later calls return this first
                // instance whatever context they pass.
                instance = (AppStoreHelper.canChooseWallpaperTarget() ? new ReflectiveWallpaperHelper(context.getApplicationContext()) : new WallpaperHelper(context.getApplicationContext()));
            }

            return instance;
        }
    }

    // The base variant cannot target a wallpaper type, so which is ignored here.
    public void setStream(ByteArrayInputStream bytes, int which) throws IOException {
        this.manager.setStream(bytes);
    }
}
