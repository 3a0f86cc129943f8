/*
 * Per-activity provider that PackageIconProvider builds from a ResolveInfo. getIcon tries three
 * sources in turn, and resolveActivity returns null.
 */
package app.icons;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ActivityIconProvider extends IconProvider {

    public final ResolveInfo resolveInfo;
    public final ActivityInfo activityInfo;
    public final PackageManager packageManager;

    public ActivityIconProvider(final Context context, final ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
        this.activityInfo = resolveInfo.activityInfo;
        new ComponentName(activityInfo.packageName, activityInfo.name);
        this.packageManager = context.getPackageManager();
    }

    @Override
    public Drawable getIcon(final Context context) {
        Drawable icon = null;
        // A resource id of 0 means none is set, so the lookup in the owning app's resources is
        // skipped. Density 480 asks for the extra-high-density variant. A missing package or
        // resource is swallowed, and the next source is tried.
        final int iconResId = resolveInfo.getIconResource();
        if (iconResId != 0) {
            try {
                icon = packageManager
                        .getResourcesForApplication(activityInfo.applicationInfo)
                        .getDrawableForDensity(iconResId, 480);
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
                //ignore
            }
        }
        if (icon == null) {
            icon = resolveInfo.loadIcon(packageManager);
        }
        // The last fallback is the platform's default app icon at the same density.
        if (icon == null) {
            icon = Resources.getSystem().getDrawableForDensity(android.R.mipmap.sym_def_app_icon, 480);
        }
        return icon;
    }

    @Override
    public IconProvider resolveActivity(final Intent intent, final UserHandleCompat user) {
        return null;
    }
}
