/*
 * Removes the Music icon from a freshly bound home screen. It then drives the search screen's
 * action callback twice for an AppEntry built from that icon's launch intent. The test counts
 * Music icons across all workspace items to show the second click adds no duplicate.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import launcher.action.RecentAppActionCallback;
import launcher.model.AppEntry;
import launcher.search.RecentAppsAdapter;

/** The search screen's "Add to home screen" puts a removed app's icon back on the pages. */
@RunWith(RobolectricTestRunner.class)
public class AddToHomeScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addToHomeScreenPlacesTheAppOnce() {
        InstalledApps.installPhoneApps(context);
        HomeScreen home = new HomeScreen(context);
        BubbleTextView music = LauncherTest.icon(home.launcher, "Music");
        home.launcher.removeItem(music, (ItemInfo) music.getTag(), true);
        // The wait lets the removal's posted work finish before the lookup expects no Music icon.
        HomeScreen.wait(100);
        assertNull(LauncherTest.icon(home.launcher, "Music"));

        // The removed view's tag still holds its ShortcutInfo, so the launch intent can be taken
        // after removal.
        Intent intent = ((ShortcutInfo) music.getTag()).getIntent();
        ArrayList<AppEntry> entries = new ArrayList<>();
        entries.add(new AppEntry("Music", null, intent));
        RecentAppActionCallback addToHome = new RecentAppActionCallback(
                new RecentAppsAdapter(home.launcher, entries, true), entries.get(0), home.launcher);
        // The same action is sent twice, and the count below requires exactly one icon to result.
        addToHome.onActionClick(100);
        addToHome.onActionClick(100);
        HomeScreen.wait(100);

        assertNotNull(LauncherTest.icon(home.launcher, "Music"));
        int[] count = new int[1];
        home.launcher.mWorkspace.mapOverItems(false, (view, info) -> {
            if (view instanceof BubbleTextView && "Music".contentEquals(((BubbleTextView) view).getText())) {
                count[0]++;
            }
            return false;
        });
        assertEquals(1, count[0]);
    }
}
