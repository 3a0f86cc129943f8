/*
 * Loads the icon of one activity resolved through LauncherApps, and badges it when the activity
 * belongs to another user.
 */
package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.p.launcher.compat.CompatDrawUtils;

public final class LauncherIconProvider extends IconProvider {

    public final LauncherActivityInfo launcherActivityInfo;

    public LauncherIconProvider(final LauncherActivityInfo launcherActivityInfo) {
        this.launcherActivityInfo = launcherActivityInfo;
    }

    @Override
    public Drawable getIcon(final Context context) {
        final UserHandleCompat user = UserHandleCompat.of(launcherActivityInfo.getUser());
        final Drawable icon = CompatDrawUtils.getIcon(launcherActivityInfo);
        // of maps a null user to the current one. For any other user, getUserBadgedIcon returns
        // the badged drawable. Equality compares the wrapped UserHandle.
        return !UserHandleCompat.myUser().equals(user) ? context.getPackageManager().getUserBadgedIcon(icon, user.userHandle) : icon;
    }

    @Override
    public IconProvider resolveActivity(final Intent intent, final UserHandleCompat user) {
        return null;
    }

}
