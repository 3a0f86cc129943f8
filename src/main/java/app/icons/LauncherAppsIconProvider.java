/*
 * Resolves intents through the system LauncherApps service for a given user and wraps each match
 * in a LauncherIconProvider, which loads the icon; getIcon here returns null. The class is not
 * final, so LauncherAppsCompatIconProvider can override resolution.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class LauncherAppsIconProvider extends IconProvider {

    public final LauncherApps launcherApps;

    public LauncherAppsIconProvider(Context context) {
        new HashMap<>();
        this.launcherApps = (LauncherApps)context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    @Override
    public Drawable getIcon(Context context) {
        return null;
    }

    @Override
    public IconProvider resolveActivity(Intent intent, UserHandleCompat user) {
        // A null LauncherActivityInfo means no match and is returned as null.
        final LauncherActivityInfo launcherActivityInfo = launcherApps.resolveActivity(intent, user.userHandle);
        return launcherActivityInfo != null
                ? new LauncherIconProvider(launcherActivityInfo)
                : null;
    }

}
