/*
 * Fallback provider picked when neither API flag holds. It resolves intents with PackageManager
 * and wraps each match in an ActivityIconProvider, while getIcon returns null. It also holds an
 * activities list that getActivities copies.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.welrovan.sidebar.SidebarBroadcastReceiver;

import java.util.ArrayList;

public final class PackageIconProvider extends IconProvider {

    public final PackageManager packageManager;
    public final Context context;

    public final ArrayList<Object> activities = new ArrayList<>();

    public PackageIconProvider(final Context context) {
        this.packageManager = context.getPackageManager();
        this.context = context;
        new SidebarBroadcastReceiver(this, 1);
    }

    @Override
    public IconProvider resolveActivity(final Intent intent, final UserHandleCompat user) {
        // Flags 0 and the unused user argument mean resolution is for the current user.
        final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
        return resolveInfo != null
                ? new ActivityIconProvider(context, resolveInfo)
                : null;
    }

    @Override
    public Drawable getIcon(final Context context) {
        return null;
    }

    /**
     * Returns a fresh copy under this object's lock, so callers may modify it freely.
     */
    public synchronized ArrayList getActivities() {
        return new ArrayList<>(activities);
    }
}
