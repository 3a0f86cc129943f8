package com.p.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;

import app.launcher.UiUtils;

/**
 * Labels and icon bitmaps of launcher activities, read from the package manager once and kept.
 */
public class IconCache {
    private final Context mContext;
    private final PackageManager mPackageManager;
    /**
     * Guarded by this object's lock: each method that touches it is synchronized or is called only
     * from one that is.
     */
    private final HashMap<ComponentName, Entry> mCache = new HashMap<>();
    /** Icon background and foreground under the wallpaper-adapter themes; white until derived. */
    private int mColorBg = 0xFFFFFFFF;
    private int mColorFg = 0xFFFFFFFF;

    public IconCache(Context context, InvariantDeviceProfile idp) {
        mContext = context;
        mPackageManager = context.getPackageManager();
    }

    /** Fills the title and icon of an app or shortcut from its component. */
    public synchronized void getTitleAndIcon(ItemInfoWithIcon info) {
        // No component, or one the package manager does not know, leaves the item's title and icon
        // as they were.
        Entry entry = getEntry(info.getTargetComponent());
        if (entry != null) {
            info.title = entry.title;
            info.iconBitmap = entry.icon;
        }
    }

    /** Loads an item's icon off the main thread; the caller gets the item back when it is filled. */
    public void updateIconInBackground(ItemInfoUpdateReceiver caller, ItemInfoWithIcon info) {
        // Returns at once; the receiver is called later, after the item is filled.
        LauncherModel.runOnWorkerThread(new IconCache$1(this, caller, info));
    }

    /** A view that shows an item and redraws it once its icon is loaded. */
    public interface ItemInfoUpdateReceiver {
        void reapplyItemInfo(ItemInfoWithIcon info);
    }

    /** Takes the colours derived from the wallpaper (Launcher$2) for adapter-themed icons. */
    public synchronized void updateColorAdapter(int colorBg, int colorFg) {
        mColorBg = colorBg;
        mColorFg = colorFg;
    }

    public synchronized int getColorBg() {
        return mColorBg;
    }

    public synchronized int getColorFg() {
        return mColorFg;
    }

    /** What an app without an icon of its own shows. */
    public Drawable getFullResDefaultActivityIcon() {
        return mPackageManager.getDefaultActivityIcon();
    }

    public synchronized void remove(String packageName) {
        // Drops every activity of the package, so the next lookup reads its label and icon afresh.
        mCache.keySet().removeIf(cn -> cn.getPackageName().equals(packageName));
    }

    private Entry getEntry(ComponentName cn) {
        if (cn == null) {
            return null;
        }
        Entry entry = mCache.get(cn);
        if (entry == null) {
            try {
                ActivityInfo info = mPackageManager.getActivityInfo(cn, 0);
                entry = new Entry();
                // Label and icon are read once and kept until remove drops the package.
                entry.title = info.loadLabel(mPackageManager);
                Drawable icon = mPackageManager.getActivityIcon(cn);
                entry.icon = UiUtils.drawToBitmap(mContext, icon);
                mCache.put(cn, entry);
            } catch (PackageManager.NameNotFoundException e) {
                // A miss is not cached, so an unknown component is looked up again on every call.
                return null;
            }
        }
        return entry;
    }

    private static final class Entry {
        CharSequence title;
        Bitmap icon;
    }
}
