/*
 * Checks that the launch-record manager ranks apps by launch count and by recency, and that a
 * registered listener gets onRecentChange on each launch.
 */
package records;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppRecordManagerTest {

    @Test
    public void launchesOrderMostUsedAndRecentAndTellListeners() {
        AppRecordManager manager = AppRecordManager.getInstance(RuntimeEnvironment.getApplication());
        // The manager is kept for the process: other tests' launches are dropped first.
        manager.records.clear();
        ArrayList<String> told = new ArrayList<>();
        // Only onRecentChange records a call, so told counts exactly those calls and no install
        // changes.
        manager.listeners.add(new AppChangeListener() {
            @Override
            public void onRecentChange() {
                told.add("recent");
            }

            @Override
            public void onAppInstallChange() {
            }
        });
        ComponentName mail = new ComponentName("a.mail", "a.mail.Main");
        ComponentName maps = new ComponentName("a.maps", "a.maps.Main");
        manager.onAppLaunched(mail);
        manager.onAppLaunched(mail);
        manager.onAppLaunched(maps);

        // Mail was launched twice and maps once, so mail leads the most-used list while maps,
        // launched last, leads the recent list.
        assertEquals(mail, manager.getMostUsedApps().get(0).componentName);
        assertEquals(maps, manager.getRecentApps().get(0).componentName);
        // Three launches give three calls, so the repeated mail launch is expected to notify as
        // well.
        assertEquals(3, told.size());
    }
}
