/*
 * Feeds notifications straight into a NotificationListener set up as a service and reads badge
 * counts from home-screen views. start() builds the home screen before the listener, so the icons
 * exist to be badged, and keeps the listener in the field that tearDown disconnects. Counts follow
 * notification ids within a package, a folder's badge follows its members, and a badge posted
 * while the listener is connected survives recreating the Launcher.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.p.launcher.folder.FolderIcon;
import com.p.launcher.notification.NotificationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Notification badges on the Launcher started from its HOME intent, fed by the listener service. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    private Context context;
    private NotificationListener listener;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
    }

    /** The listener kept while connected is shared by the tests; none stays connected after one. */
    @After
    public void tearDown() {
        if (listener != null) {
            listener.onListenerDisconnected();
        }
    }

    private StatusBarNotification notification(String packageName, int id) {
        Notification n = new Notification.Builder(context, "chat").setContentTitle("Hello").build();
        return new StatusBarNotification(packageName, packageName, id, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
    }

    private HomeScreen start() {
        HomeScreen home = new HomeScreen(context);
        listener = Robolectric.setupService(NotificationListener.class);
        return home;
    }

    @Test
    public void aNotificationBadgesItsAppsIconUntilItIsRemoved() {
        HomeScreen home = start();
        BubbleTextView music = (BubbleTextView) LauncherTest.icon(home.launcher, "Music");
        StatusBarNotification sbn = notification("com.example.music", 1);

        listener.onNotificationPosted(sbn);
        // A second id for the same package counts separately, giving a badge of 2.
        listener.onNotificationPosted(notification("com.example.music", 2));
        assertEquals(2, music.getBadgeCount());
        assertEquals(0, ((BubbleTextView) LauncherTest.icon(home.launcher, "Notes")).getBadgeCount());

        // Removing id 1 leaves id 2, so the count drops to 1, not 0.
        listener.onNotificationRemoved(sbn);
        assertEquals(1, music.getBadgeCount());
    }

    @Test
    public void aNotificationForAnIconInAFolderBadgesTheFolder() {
        HomeScreen home = start();
        View music = LauncherTest.icon(home.launcher, "Music");
        // The cell is read before the drag because the folder that replaces Music takes over that
        // cell.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) music.getLayoutParams();
        // Dropping Notes onto Music makes a folder holding both, so the Notes notification lands
        // on the folder.
        home.drag(LauncherTest.icon(home.launcher, "Notes"), home.iconOf(music));
        FolderIcon folder = (FolderIcon) home.page(0).getChildAt(lp.cellX, lp.cellY);
        StatusBarNotification sbn = notification("com.example.notes", 1);

        listener.onNotificationPosted(sbn);
        assertEquals(1, folder.getBadgeInfo().getNotificationCount());

        listener.onNotificationRemoved(sbn);
        assertEquals(0, folder.getBadgeInfo().getNotificationCount());
    }

    @Test
    public void aBadgeShowingStaysWhenTheLauncherIsCreatedAgain() {
        ActivityController<Launcher> controller = LauncherTest.start(context);
        // The system connects the listener once access is granted, and posts through it.
        listener = Robolectric.setupService(NotificationListener.class);
        listener.onListenerConnected();
        StatusBarNotification sbn = notification("com.example.music", 1);
        // The notification is added to the listener's active set as well as posted.
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);

        // recreate() rebuilds the activity, and idling lets the new instance bind.
        // controller.get() then returns that new Launcher, whose icon is read.
        controller.recreate();
        LauncherTest.idle();

        assertEquals(1, LauncherTest.icon(controller.get(), "Music").getBadgeCount());
    }
}
