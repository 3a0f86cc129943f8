package util;

import android.content.Context;

import app.imageselector.ImageSelectionCallback;
import app.launcher.LauncherSettingsUtils;

/**
 * Runnable that finishes a callback's work later, on the thread it is posted to; kind picks the
 * callback type that target must have.
 */
public final class DelayedCallback implements Runnable {

    public final Object target;
    public final int kind;

    public DelayedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing. target must be an ImageSelectionCallback for kind 1 and a
        // Context for kind 9, or the cast throws.
        switch (kind) {
            case 1:
                // The image selector's albums arrived on the loader thread; the views take them
                // here.
                ((ImageSelectionCallback) target).activity.onAlbumsLoaded();
                break;
            case 9: {
                // LauncherSettingsUtils.getInstallerPackage's lookup: caches who installed the app.
                Context context = (Context) target;
                String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                // String.valueOf turns a null installer into the text "null", so the cached value
                // is never null.
                LauncherSettingsUtils.installerPackage = String.valueOf(installer);
                break;
            }
        }
    }
}
