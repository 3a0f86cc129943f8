/*
 * Covers the path from the settings row to the badge chooser and back into the badges the home
 * screen draws. chooser() builds SetMoreAppsShowBadgeActivity from a captured intent and lays out
 * its list so every row exists as a child. notify() posts a notification for one package through
 * the listener service. The first test shows that with nothing saved every app starts checked, and
 * unchecking Music clears its badge and keeps later posts from badging it. The second shows a
 * saved app comes first, and checking another adds its package to the saved list.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceFragment;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.appbadge.SetMoreAppsShowBadgeActivity;
import com.p.launcher.notification.NotificationListener;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.setting.Rows;
import com.p.launcher.setting.SettingsActivity;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The badge chooser, opened from the settings: it lists the apps, the badged ones first, saves what
 * is switched, and that choice decides which apps' notifications badge their icons.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeChooserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The chooser started with that intent, its list laid out. */
    private static RecyclerView chooser(Intent started) {
        SetMoreAppsShowBadgeActivity chooser = Robolectric.buildActivity(SetMoreAppsShowBadgeActivity.class, started)
                .setup().visible().get();
        RecyclerView list = chooser.findViewById(R.id.more_badge_apps_list);
        // A tall, exact height gives the RecyclerView room to lay out every app row, so the loops
        // over getChildAt reach them all.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 4000);
        return list;
    }

    private void notify(NotificationListener listener, String packageName) {
        Notification n = new Notification.Builder(context, "chat").setContentTitle("Hello").build();
        // Each call posts id 1; only the package changes between calls.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, 1, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    @Test
    public void theSettingsRowHandsTheChoiceTheBadgedAppsAndTheChoiceDecidesTheBadges() {
        InstalledApps.installPhoneApps(context);
        HomeScreen home = new HomeScreen(context);
        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        notify(listener, "com.example.music");
        notify(listener, "com.example.notes");
        BubbleTextView music = (BubbleTextView) LauncherTest.icon(home.launcher, "Music");
        // Music shows one badge even though Notes was posted too, so badges are counted per
        // package.
        assertEquals(1, music.getBadgeCount());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Tapping the preference row starts the chooser. The started intent is captured rather
        // than run, and the chooser is built from it.
        Rows.tap((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container),
                "pref_more_apps_show_badge");
        Intent started = shadowOf(settings).getNextStartedActivity();
        // With no choice saved every app shows badges, and the chooser starts from them all.
        assertTrue(started.getStringArrayListExtra("extra_app_list").containsAll(
                java.util.Arrays.asList("com.example.music", "com.example.notes")));
        RecyclerView list = chooser(started);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertTrue(((CompoundButton) row.findViewById(R.id.mark)).isChecked());
            // Every row must already be checked, matching the no-saved-choice default; only the
            // Music row is then switched off.
            if ("Music".contentEquals(((TextView) row.findViewById(R.id.title)).getText())) {
                ((CompoundButton) row.findViewById(R.id.mark)).setChecked(false);
            }
        }

        // Unchecking takes effect on the live icon without a restart, while Notes keeps its badge.
        assertEquals(0, music.getBadgeCount());
        assertEquals(1, ((BubbleTextView) LauncherTest.icon(home.launcher, "Notes")).getBadgeCount());
        // A fresh Music notification after the switch still leaves no badge, so the choice gates
        // new posts and not only existing counts.
        notify(listener, "com.example.music");
        assertEquals(0, music.getBadgeCount());
    }

    @Test
    public void badgedAppsComeFirstAndASwitchSavesTheChoice() {
        InstalledApps.installPhoneApps(context);
        HomeScreen home = new HomeScreen(context);
        // Only Notes is saved as badged, so it must sort to the top of the list.
        LauncherPrefs.putString(context, "pref_show_badge_app", "com.example.notes");

        SetMoreAppsShowBadgeActivity.startMoreAppsActivity(home.launcher, null);
        Intent started = shadowOf(home.launcher).getNextStartedActivity();
        // Exactly one activity resolves the intent that startMoreAppsActivity built.
        assertEquals(1, context.getPackageManager().queryIntentActivities(started, 0).size());
        RecyclerView list = chooser(started);

        assertEquals("Notes", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertTrue(((CompoundButton) list.getChildAt(0).findViewById(R.id.mark)).isChecked());
        String second = ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString();
        ((CompoundButton) list.getChildAt(1).findViewById(R.id.mark)).setChecked(true);
        String saved = LauncherPrefs.getStringCustomDefault(context, "pref_show_badge_app", "");
        // The saved string keeps Notes first and appends the newly checked package after a
        // semicolon. Which app is second depends on list order, so only the prefix is checked.
        assertTrue(saved, saved.startsWith("com.example.notes;com.example.") && !second.isEmpty());
    }
}
