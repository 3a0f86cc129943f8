/*
 * Starts the about screen through the setup lifecycle, from the activity its manifest entry
 * declares. It checks that the action bar title and the body text match the about and about_body
 * strings, and that navigating up finishes the activity.
 */
package com.welrovan.auto.wallpaper.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The about screen, started from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsWhatTheAutoWallpaperDoesAndClosesOnUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager lookup throws if the manifest has no entry for the activity, so this
        // also checks the declaration.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, AboutActivity.class), 0);
        Intent start = new Intent().setClassName(info.packageName, info.name);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, start).setup().get();

        assertEquals(app.getString(R.string.about), activity.getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.about_body), ((TextView) activity.findViewById(R.id.about_body)).getText().toString());
        activity.onSupportNavigateUp();
        assertTrue(activity.isFinishing());
    }
}
