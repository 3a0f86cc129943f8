/*
 * Tests the screen that sends the user to usage-access settings and then polls until the grant
 * arrives. startPolling sets the usage-stats app-op mode on Robolectric's AppOpsManager shadow and
 * starts the activity. It then swaps the activity's timer for one with nothing scheduled, so each
 * test calls UsagePermissionChecker.run by hand and controls how many checks happen. One test
 * grants access midway and follows the return intent. The other exhausts the check limit without a
 * grant.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Timer;

import app.usetime.UsagePermissionChecker;

/** The usage-access permission flow: settings screen, polling, and the way back. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperActivityTest {

    /**
     * The application context supplies the package name and uid under which the app-op mode is
     * set, and it is the context used to build the intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private PermissionHelperActivity start(Intent intent) {
        // setup() drives the activity through create, start and resume, so its settings launch and
        // its timer already exist when this returns.
        return Robolectric.buildActivity(PermissionHelperActivity.class, intent).setup().get();
    }

    /** Starts the screen with a timer that never fires: the test runs the checks itself. */
    private PermissionHelperActivity startPolling(int mode) {
        // The mode is set before the activity starts, so anything the activity reads while
        // starting already sees it.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
        PermissionHelperActivity activity = start(new Intent(context, PermissionHelperActivity.class));
        // Cancelling stops the activity's own scheduled checks from running on the timer thread
        // beside the manual runs. The fresh Timer keeps the field non-null, which the limit test
        // asserts before its last run.
        activity.timer.cancel();
        activity.timer = new Timer();
        return activity;
    }

    @Test
    public void opensUsageAccessAndComesBackOnceGranted() {
        PermissionHelperActivity activity = startPolling(AppOpsManager.MODE_DEFAULT);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        UsagePermissionChecker checker = new UsagePermissionChecker(activity);
        // With MODE_DEFAULT the check finds no grant and starts nothing.
        checker.run();
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // The same checker instance now sees MODE_ALLOWED.
        checker.run();

        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals("action_finis_self", back.getStringExtra("action"));
        // Equality needs exactly these two flags; any further flag fails it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        assertNull(activity.timer);
        assertTrue(start(back).isFinishing());
    }

    @Test
    public void pollingStopsWhenAccessIsNeverGranted() {
        PermissionHelperActivity activity = startPolling(AppOpsManager.MODE_DEFAULT);
        UsagePermissionChecker checker = new UsagePermissionChecker(activity);
        // Exactly maxCheckCount failed runs leave the timer in place, and one more run clears it.
        // For example, with a limit of 3, runs 1 to 3 keep it and run 4 sets it to null.
        for (int i = 0; i < activity.maxCheckCount; i++) {
            checker.run();
        }
        assertNotNull(activity.timer);
        checker.run();
        assertNull(activity.timer);
    }
}
