package appinfo;

import android.content.ComponentName;
import android.content.Intent;

import com.p.launcher.FastBitmapDrawable;

/**
 * A loaded app as an AppListProvider hands it out: the component the sidebar's favourites match
 * on, its ready-made icon and the intent that starts it.
 */
public class AppEntry {
    /**
     * Public and set after construction; nothing here checks them for null.
     */
    public ComponentName componentName;
    public FastBitmapDrawable icon;
    public Intent intent;
}
