/*
 * Keeps one lazily created, process-wide provider, and declares the two operations every provider
 * offers: resolving an intent to a per-activity provider, and loading a drawable.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import app.launcher.UiUtils;

/**
 * Resolves activities and loads their icons. The shared instance is picked by platform version.
 */
public abstract class IconProvider {

    public static IconProvider instance;

    public static final Object instanceLock = new Object();

    public static IconProvider getInstance(final Context context) {
        synchronized(instanceLock) {
            if (instance == null) {
                // isApi26 is tested first, so when both flags hold, the compat provider wins. The
                // application context keeps the shared instance from holding an Activity.
                if (UiUtils.isApi26) {
                    instance = new LauncherAppsCompatIconProvider(context.getApplicationContext());
                } else if (UiUtils.isApi21) {
                    instance = new LauncherAppsIconProvider(context.getApplicationContext());
                } else {
                    instance = new PackageIconProvider(context.getApplicationContext());
                }
            }
            return instance;
        }
    }

    /**
     * The three providers getInstance creates return null here; the per-activity providers they
     * resolve implement it.
     */
    public abstract Drawable getIcon(final Context context);

    public abstract IconProvider resolveActivity(final Intent intent, final UserHandleCompat user);
}
