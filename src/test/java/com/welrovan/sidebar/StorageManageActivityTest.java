/*
 * Installs two launchable apps, starts the storage manager from its manifest entry and waits for
 * it to fill its two fields. It expects the count text to read 3 apps installed and the free space
 * to be a number with one decimal digit.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import com.p.launcher.InstalledApps;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The storage manager, started from its manifest entry as the sidebar's storage card does. */
@RunWith(RobolectricTestRunner.class)
public class StorageManageActivityTest {

    @Test
    public void showsFreeSpaceAndTheLaunchableAppCount() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each install adds one launchable app with a label and a colour, and each counts toward
        // the three.
        InstalledApps.install(context, "com.example.one", "One", 0xFF2E7D32);
        InstalledApps.install(context, "com.example.two", "Two", 0xFF1565C0);
        ComponentName component = new ComponentName(context, StorageManageActivity.class);
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        Intent intent = new Intent().setClassName(info.packageName, info.name);
        StorageManageActivity activity =
                Robolectric.buildActivity(StorageManageActivity.class, intent).setup().get();

        TextView free = activity.findViewById(R.id.sidebar_available_space);
        TextView apps = activity.findViewById(R.id.sidebar_installed_app);
        // The sizes are measured on a pool thread and posted back to the main looper.
        for (int i = 0; i < 100 && apps.getText().length() == 0; i++) {
            // Polls up to 100 times at 20 ms, about two seconds; an empty count text means the
            // result has not been posted yet, and idling the main looper applies it.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The two apps and the launcher's own entry.
        assertEquals("3 apps installed", apps.getText().toString());
        // Free space depends on the host's disk, so only its format is checked, with the text
        // itself as the failure message.
        assertTrue(free.getText().toString(), free.getText().toString().matches("\\d+\\.\\d"));
    }
}
