package com.p.launcher.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.p.launcher.popup.PopupDataProvider;
import com.p.launcher.util.PackageUserKey;

/**
 * The system's notifications, passed on to the launcher for its badges. The system binds this
 * service once the user grants notification access; its callbacks run on the main thread.
 */
public class NotificationListener extends NotificationListenerService {
    private static PopupDataProvider sNotificationsChangedListener;

    /** The launcher's provider, or null when the launcher goes away. */
    public static void setNotificationsChangedListener(PopupDataProvider listener) {
        sNotificationsChangedListener = listener;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Notifications already showing when access is granted badge too.
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                onNotificationPosted(sbn);
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sNotificationsChangedListener != null && sbn != null) {
            sNotificationsChangedListener.onNotificationPosted(PackageUserKey.fromNotification(sbn), sbn.getKey());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sNotificationsChangedListener != null && sbn != null) {
            sNotificationsChangedListener.onNotificationRemoved(PackageUserKey.fromNotification(sbn), sbn.getKey());
        }
    }
}
