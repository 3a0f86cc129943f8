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
    /**
     * Static so the launcher and the service, created apart, find each other here.
     */
    private static PopupDataProvider sNotificationsChangedListener;
    /** The service while the system keeps it connected. */
    private static NotificationListener sNotificationListenerInstance;

    /**
     * The launcher's provider, or null when the launcher goes away. A Launcher created again
     * starts with no counts, so the notifications showing are handed to it.
     */
    public static void setNotificationsChangedListener(PopupDataProvider listener) {
        sNotificationsChangedListener = listener;
        if (sNotificationListenerInstance != null) {
            // Each notification showing goes through onNotificationPosted again, as it would for a
            // fresh connection.
            sNotificationListenerInstance.postActiveNotifications();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sNotificationListenerInstance = this;
        // Notifications already showing when access is granted badge too.
        postActiveNotifications();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Cleared so a later provider is not handed notifications through a service the system has
        // let go.
        sNotificationListenerInstance = null;
    }

    private void postActiveNotifications() {
        StatusBarNotification[] active = getActiveNotifications();
        // getActiveNotifications may give null; then nothing is posted.
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                onNotificationPosted(sbn);
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications posted while no provider is set are dropped; those still showing reach the
        // next provider when it is set.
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
