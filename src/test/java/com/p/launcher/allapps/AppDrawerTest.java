/*
 * Checks the app drawer through the started launcher under Robolectric. Each test installs the
 * sample phone apps, starts the home screen, opens the drawer and runs the queued looper work
 * before any assertion. The first test reads the drawer's visibility and its app list model, then
 * presses back. The second taps a laid-out icon and reads the intent the shadow activity recorded.
 */
package com.p.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.p.launcher.AppInfo;
import com.p.launcher.BubbleTextView;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestAccess;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app drawer opens over the started home screen with every installed app, a tap starts one, and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    @Test
    public void theDrawerListsTheAppsOverTheWallpaperAndBackClosesIt() {
        Context context = RuntimeEnvironment.getApplication();
        LauncherTestAccess.installPhoneApps(context);
        Launcher launcher = LauncherTestAccess.startHome(context);

        launcher.showAppsView(false, false);
        // Showing the drawer posts work to the main looper; idling runs it so the visibility
        // checks see the opened state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isAppsViewVisible());
        // The pages and the dock hide under the drawer, which shows over the wallpaper.
        assertEquals(View.INVISIBLE, launcher.mWorkspace.getVisibility());
        boolean hasMaps = false;
        // Reads the list model rather than the views, so the check holds whether or not the Maps
        // row is laid out.
        for (AppInfo app : launcher.mAppsView.mApps.getApps()) {
            hasMaps |= "Maps".contentEquals(app.title);
        }
        assertTrue(hasMaps);

        // No idling follows back: the assertions below expect the drawer gone and the pages shown
        // at once.
        launcher.onBackPressed();
        assertEquals(View.GONE, launcher.mAppsView.getVisibility());
        assertEquals(View.VISIBLE, launcher.mWorkspace.getVisibility());
    }

    @Test
    public void tappingAnAppInTheDrawerStartsIt() {
        Context context = RuntimeEnvironment.getApplication();
        LauncherTestAccess.installPhoneApps(context);
        Launcher launcher = LauncherTestAccess.startHome(context);
        launcher.showAppsView(false, false);
        // Idling for 300 ms of looper time also runs delayed work, so the recycler view has laid
        // out its children before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        AllAppsRecyclerView list = launcher.mAppsView.findViewById(R.id.apps_list_view);
        // Only attached children are searched. If Maps is not among them nothing is clicked, no
        // activity is recorded and the check below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BubbleTextView && "Maps".contentEquals(((BubbleTextView) child).getText())) {
                child.performClick();
            }
        }

        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"),
                shadowOf(launcher).getNextStartedActivity().getComponent());
    }
}
