package appinfo;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

import viewmodel.AppsViewModel;

/**
 * One launchable app as the app pickers list it, with the pickers' selected and pinned marks.
 */
public class AppInfoItem {

    // Every launcher app, loaded once by the first picker and shared by the later ones.
    public static final ArrayList cachedApps = new ArrayList();
    // The installed apps as live data for views that follow them; null until something publishes them.
    public static AppsViewModel appsViewModel;

    public final String title;
    public final Bitmap icon;
    public final String packageName;
    public final UserHandle user;
    public final Intent intent;
    public final ComponentName componentName;
    /**
     * selected and pinned are the only fields that change once an item is built; title, icon and
     * identity are final.
     */
    public boolean selected;
    // Pinned apps head the list whatever their title.
    public boolean pinned;

    /**
     * Stores each argument as given; none is checked for null here.
     */
    public AppInfoItem(String title, Bitmap icon, String packageName, UserHandle user, Intent intent, ComponentName componentName) {
        this.title = title;
        this.icon = icon;
        this.packageName = packageName;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
    }
}
