package app.ads2;

import android.content.Context;

import androidx.profileinstaller.RecentAppsRunnable;

import java.util.ArrayList;

import recents.RecentApp;
import recents.RecentsStore;

/**
 * A house ad ("zmob" in the config): one of the company's own apps that isn't installed yet,
 * picked at random among the first count of the list (count is the entry's ad_pid).
 */
public final class ZmobAdItem extends AdItem {
    public int count;
    public final ArrayList<RecentApp> apps = new ArrayList<>();

    @Override
    public boolean isAdReady() {
        // A count of 0 or less turns the unit off even with apps listed.
        return count > 0 && !apps.isEmpty();
    }

    /** Reads the list again, dropping apps installed since. */
    @Override
    public void load(Context context) {
        // Run on the calling thread, so the store is refreshed before it is copied below.
        new RecentAppsRunnable(context.getApplicationContext(), 2).run();
        synchronized (RecentsStore.recentApps) {
            apps.clear();
            apps.addAll(RecentsStore.recentApps);
        }
        // An empty list marks the load failed, so isAdReady stays false.
        state = apps.isEmpty() ? "fail" : "suc";
        lastLoadTime = System.currentTimeMillis();
    }
}
