package com.p.launcher.allapps;

import com.midelor.compat.ComponentKey;
import com.p.launcher.AppInfo;

import java.util.ArrayList;

/**
 * Posted by the drawer when the recently used apps change: the horizontal drawer's suggestion
 * row shows them (apps no longer in the store are passed over).
 */
public class RecentChangeRunnable implements Runnable {
    private final AllAppsContainerView mContainer;
    private final ArrayList<ComponentKey> mRecentKeys;

    public RecentChangeRunnable(AllAppsContainerView container, ArrayList<ComponentKey> recentKeys) {
        mContainer = container;
        mRecentKeys = recentKeys;
    }

    @Override
    public void run() {
        // Only the horizontal drawer has the suggestion row, and without the paged view there is
        // nothing to update.
        if (!AllAppsContainerView.mIsHorizontalDrawer || mContainer.mAppsCustomizePagedView == null) {
            return;
        }
        ArrayList<AppInfo> recents = new ArrayList<>();
        // Keeps the order of the keys; an app the store returns null for is left out.
        for (ComponentKey key : mRecentKeys) {
            AppInfo app = mContainer.getAppsStore().getApp(key);
            if (app != null) {
                recents.add(app);
            }
        }
        // true lays the pages out again at once.
        mContainer.mAppsCustomizePagedView.updateSuggestAppInfos(recents, true);
    }
}
