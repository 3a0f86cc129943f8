package billing;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * A deferred start of one of the app's services; kind 3 opens the system preview that sets the
 * given live wallpaper service.
 */
public final class ServiceStarter implements Runnable {
    public final int kind;
    public final Context context;
    public final Class<?> serviceClass;

    public ServiceStarter(int kind, Context context, Class<?> serviceClass) {
        this.kind = kind;
        this.context = context;
        this.serviceClass = serviceClass;
    }

    @Override
    public void run() {
        // Only kind 3 does anything; any other kind returns without starting anything.
        switch (kind) {
            case 3:
                // NEW_TASK because context may be the application or a service rather than an
                // activity.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, serviceClass))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    // Some systems lack the preview for one service; their chooser lists all.
                    try {
                        // If the chooser cannot start either, the failure is swallowed and nothing
                        // opens.
                        context.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception ignored) {
                    }
                }
                return;
            default:
        }
    }
}
