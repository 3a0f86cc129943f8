/*
 * Static helpers around two platform calls: writing a media item into a parcel with no flags, and
 * listing the launcher activities that one user can see.
 */
package app.selection;

import android.content.pm.LauncherApps;
import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.os.UserHandle;

import java.util.List;

public abstract class AppUtils {

    public static void writeItemToParcel(MediaBrowser.MediaItem item, Parcel parcel) {
        item.writeToParcel(parcel, 0);
    }

    public static List getActivityList(LauncherApps launcherApps, UserHandle userHandle) {
        // null package name lists the launcher activities of every package
        return launcherApps.getActivityList(null, userHandle);
    }

}
