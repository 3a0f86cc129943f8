package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.appbadge.SetMoreAppsShowBadgeActivity;
import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The badge chooser lists the apps, the badged ones first, and saves what is switched. */
@RunWith(RobolectricTestRunner.class)
public class BadgeChooserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void badgedAppsComeFirstAndASwitchSavesTheChoice() {
        InstalledApps.installPhoneApps(context);
        HomeScreen home = new HomeScreen(context);
        LauncherPrefs.putString(context, "pref_show_badge_app", "com.example.notes");

        SetMoreAppsShowBadgeActivity.startMoreAppsActivity(home.launcher, null);
        Intent started = shadowOf(home.launcher).getNextStartedActivity();
        assertEquals(1, context.getPackageManager().queryIntentActivities(started, 0).size());
        SetMoreAppsShowBadgeActivity chooser = Robolectric.buildActivity(SetMoreAppsShowBadgeActivity.class, started)
                .setup().visible().get();
        RecyclerView list = chooser.findViewById(R.id.more_badge_apps_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);

        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.mark)).isChecked());
        String second = ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString();
        ((CompoundButton) list.getChildAt(1).findViewById(R.id.mark)).setChecked(true);
        String saved = LauncherPrefs.getStringCustomDefault(context, "pref_show_badge_app", "");
        assertTrue(saved, saved.startsWith("com.example.notes;com.example.") && !second.isEmpty());
    }
}
