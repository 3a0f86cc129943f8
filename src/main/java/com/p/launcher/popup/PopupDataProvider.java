package com.p.launcher.popup;

import com.p.launcher.BadgeUpdateOperator;
import com.p.launcher.ItemInfo;
import com.p.launcher.Launcher;
import com.p.launcher.Workspace;
import com.p.launcher.WorkspaceBadgeOperator;
import com.p.launcher.badge.BadgeInfo;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.PackageUserKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.IoUtils;

/**
 * The launcher's notification counts per app, fed by the notification listener, and the walk
 * that rebadges the workspace's icons and folders when a count changes.
 */
public class PopupDataProvider {
    private final Launcher mLauncher;
    private final Map<PackageUserKey, BadgeInfo> mPackageUserToBadgeInfos = new HashMap<>();

    public PopupDataProvider(Launcher launcher) {
        mLauncher = launcher;
    }

    public void onNotificationPosted(PackageUserKey key, String notificationKey) {
        // Hidden apps muted on the hidden-apps screen badge nothing.
        if (com.p.launcher.NotifyPositiveListener.isMuted(mLauncher, key.mPackageName)) {
            return;
        }
        BadgeInfo badgeInfo = mPackageUserToBadgeInfos.get(key);
        if (badgeInfo == null) {
            badgeInfo = new BadgeInfo();
            mPackageUserToBadgeInfos.put(key, badgeInfo);
        }
        if (badgeInfo.addNotificationKey(notificationKey)) {
            updateIconBadges(Collections.singleton(key));
        }
    }

    public void onNotificationRemoved(PackageUserKey key, String notificationKey) {
        BadgeInfo badgeInfo = mPackageUserToBadgeInfos.get(key);
        if (badgeInfo != null && badgeInfo.removeNotificationKey(notificationKey)) {
            // An app with nothing left showing has no badge info at all, as if never notified.
            if (badgeInfo.getNotificationCount() == 0) {
                mPackageUserToBadgeInfos.remove(key);
            }
            updateIconBadges(Collections.singleton(key));
        }
    }

    /** The badge of the item's app, or null when it has no notifications showing. */
    public BadgeInfo getBadgeInfoForItem(ItemInfo info) {
        PackageUserKey key = new PackageUserKey(null);
        return key.updateFromItemInfo(info) ? mPackageUserToBadgeInfos.get(key) : null;
    }

    /**
     * The workspace half of Launcher$20 kind 0 (which stays out of the build while the drawer
     * it also updates does): icons of the changed apps first, collecting their folders' ids,
     * then those folders.
     */
    private void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        Workspace workspace = mLauncher.mWorkspace;
        HashSet<Object> folderIds = new HashSet<>();
        String[] ss = IoUtils.initStringData(LauncherPrefs.getStringCustomDefault(workspace.getContext(), "pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;"));
        workspace.mapOverItems(true, new BadgeUpdateOperator(new PackageUserKey(null), (Set) updatedBadges, ss, folderIds));
        workspace.mapOverItems(false, new WorkspaceBadgeOperator(workspace, folderIds));
    }
}
