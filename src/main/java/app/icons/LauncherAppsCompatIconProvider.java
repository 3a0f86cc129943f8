/*
 * Variant that getInstance picks when isApi26 holds. It keeps its own LauncherApps reference and
 * resolves through it, while getIcon is inherited and returns null.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;

import java.util.HashMap;

public final class LauncherAppsCompatIconProvider extends LauncherAppsIconProvider {

    public final LauncherApps launcherApps2;

    public LauncherAppsCompatIconProvider(final Context context) {
        super(context);
        new HashMap<>();
        launcherApps2 = (LauncherApps)context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    @Override
    public IconProvider resolveActivity(final Intent intent, final UserHandleCompat user) {
        // Resolves for the given user's handle; no match yields null rather than a provider.
        final LauncherActivityInfo launcherActivityInfo = this.launcherApps2.resolveActivity(intent, user.userHandle);
        return launcherActivityInfo != null
                ? new LauncherIconProvider(launcherActivityInfo)
                : null;
    }

}
