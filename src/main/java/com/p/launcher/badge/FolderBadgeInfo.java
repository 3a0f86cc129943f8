package com.p.launcher.badge;

/**
 * A folder's badge: the sum of the badges of the items inside it.
 */
public class FolderBadgeInfo {
    /**
     * Only grows: nothing here subtracts, so a changed item needs a fresh instance.
     */
    private int mNumNotifications;

    /** Items without notifications have no badge info (null) and add nothing. */
    public void addBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo != null) {
            mNumNotifications += badgeInfo.getNotificationCount();
        }
    }

    public int getNotificationCount() {
        return mNumNotifications;
    }
}
