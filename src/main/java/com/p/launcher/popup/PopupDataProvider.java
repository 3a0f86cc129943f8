package com.p.launcher.popup;

import android.content.Context;
import android.content.SharedPreferences;

import com.p.launcher.BadgeUpdateOperator;
import com.p.launcher.ItemInfo;
import com.p.launcher.Launcher;
import com.p.launcher.Workspace;
import com.p.launcher.WorkspaceBadgeOperator;
import com.p.launcher.badge.BadgeInfo;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.util.PackageUserKey;

import java.util.Arrays;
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
    /**
     * Holds only apps with at least one notification showing; removal drops entries left empty.
     */
    private final Map<PackageUserKey, BadgeInfo> mPackageUserToBadgeInfos = new HashMap<>();

    /** Held here: the preferences keep their listeners only weakly. */
    private final SharedPreferences.OnSharedPreferenceChangeListener mBadgeChoiceListener = this::onPrefChanged;

    public PopupDataProvider(Launcher launcher) {
        mLauncher = launcher;
        LauncherPrefs.getPrefs(launcher).registerOnSharedPreferenceChangeListener(mBadgeChoiceListener);
    }

    /** A new choice on the badge chooser badges or clears the icons of the apps with notifications. */
    private void onPrefChanged(SharedPreferences prefs, String key) {
        if ("pref_show_badge_app".equals(key)) {
            // Every app with notifications is rebadged, since the choice may have added or dropped
            // any of them; the copy gives the walk a fixed set.
            updateIconBadges(new HashSet<>(mPackageUserToBadgeInfos.keySet()));
        }
    }

    /**
     * Whether the app's notifications badge its icons: every app's until a choice is saved on
     * SetMoreAppsShowBadgeActivity (pref_show_badge_app, "pkg;pkg"), then the chosen apps' only.
     */
    public static boolean showsBadge(Context context, String packageName) {
        String chosen = LauncherPrefs.getStringCustomDefault(context, "pref_show_badge_app", null);
        // An empty saved choice splits to one empty name, so no app shows a badge.
        return chosen == null || Arrays.asList(chosen.split(";")).contains(packageName);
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
        // Rebadge only when addNotificationKey reports a change.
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

    /** The badge of the item's app, or null when it has no notifications showing or shows no badges. */
    public BadgeInfo getBadgeInfoForItem(ItemInfo info) {
        // The item fills in the key; when it cannot, there is nothing to look up.
        PackageUserKey key = new PackageUserKey(null);
        // The choice is checked on each read, so counts are kept for apps not shown and their
        // badges can return.
        return key.updateFromItemInfo(info) && showsBadge(mLauncher, key.mPackageName)
                ? mPackageUserToBadgeInfos.get(key) : null;
    }

    /**
     * The workspace half of Launcher$20 kind 0 (which stays out of the build while the drawer
     * it also updates does): icons of the changed apps first, collecting their folders' ids,
     * then those folders.
     */
    private void updateIconBadges(Set<PackageUserKey> updatedBadges) {
        Workspace workspace = mLauncher.mWorkspace;
        HashSet<Object> folderIds = new HashSet<>();
        // Read on every walk, so a changed setting takes effect at the next rebadge.
        String[] ss = IoUtils.initStringData(LauncherPrefs.getStringCustomDefault(workspace.getContext(), "pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;"));
        // This walk fills folderIds, which the folder walk below reads; swapped, no folder would
        // be rebadged.
        workspace.mapOverItems(true, new BadgeUpdateOperator(new PackageUserKey(null), (Set) updatedBadges, ss, folderIds));
        workspace.mapOverItems(false, new WorkspaceBadgeOperator(workspace, folderIds));
    }
}
