package com.p.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's process-wide state: the model, the icon cache and the device profile, made once
 * for the application.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;

    private final Context mContext;
    private final InvariantDeviceProfile mInvariantDeviceProfile;
    private final IconCache mIconCache;
    private final LauncherModel mModel;

    /**
     * Synchronized so that two threads asking at once still get one state. Each new application
     * context makes a new state, and each state registers its own package receiver.
     */
    public static synchronized LauncherAppState getInstance(Context context) {
        // One state per application object: a new application (as each Robolectric test makes)
        // gets a new model.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            // The application context, not the caller's, so the static field never holds an
            // activity.
            sInstance = new LauncherAppState(context.getApplicationContext());
        }
        return sInstance;
    }

    public static InvariantDeviceProfile getIDP(Context context) {
        return getInstance(context).getInvariantDeviceProfile();
    }

    private LauncherAppState(Context context) {
        mContext = context;
        mInvariantDeviceProfile = new InvariantDeviceProfile(context);
        mIconCache = new IconCache(context, mInvariantDeviceProfile);
        // The order matters: the icon cache needs the device profile, and the model needs the
        // cache.
        mModel = new LauncherModel(this, mIconCache);
        // Installs, updates and removals reach the model while the launcher runs.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry their package as a "package:" URI. A filter without this scheme
        // matches none of them.
        filter.addDataScheme("package");
        // The model is the receiver itself. Its onReceive runs on the main thread and only queues
        // work on the loader thread.
        context.registerReceiver(mModel, filter);
    }

    public Context getContext() {
        return mContext;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return mInvariantDeviceProfile;
    }
}
