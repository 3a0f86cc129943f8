/*
 * Checks the workspace's mState as touches and buttons change it. A drag makes it spring-loaded
 * until shortly after the drop. A long press on an empty spot shrinks the pages into the overview,
 * and a tap, a tap on an icon, or back returns it to normal. The last three tests open the
 * overview and press its buttons, reading the started intent from the launcher's shadow.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The workspace's states: spring-loaded while dragging, the overview, on the Launcher from its HOME intent. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceStateTest {
    private HomeScreen home;
    private Workspace workspace;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
        home = new HomeScreen(context);
        workspace = home.launcher.mWorkspace;
    }

    /**
     * Down and up at one point with no move between, then 400 ms for any state change to settle.
     */
    private void tap(int[] at) {
        home.touch(MotionEvent.ACTION_DOWN, at);
        home.touch(MotionEvent.ACTION_UP, at);
        HomeScreen.wait(400);
    }

    @Test
    public void aDragOutlinesThePagesUntilAMomentAfterTheDrop() {
        View notes = LauncherTest.icon(home.launcher, "Notes");
        int[] target = home.cell(home.page(0), 2, 3);

        home.longPress(notes);
        // The move after the long press is what starts the drag and springs the pages.
        home.touch(MotionEvent.ACTION_MOVE, target);
        HomeScreen.wait(300);
        assertEquals(Workspace.STATE_SPRING_LOADED, workspace.mState);
        home.touch(MotionEvent.ACTION_UP, target);
        HomeScreen.wait(100);
        // Still spring-loaded 100 ms after the drop; it returns to normal only within the further
        // 800 ms.
        assertEquals(Workspace.STATE_SPRING_LOADED, workspace.mState);
        HomeScreen.wait(800);

        assertEquals(Workspace.STATE_NORMAL, workspace.mState);
        // A background alpha of 0 shows the page outline drawn during the drag has faded out.
        assertEquals(0, home.page(0).getBackground().getAlpha());
    }

    @Test
    public void longPressingAnEmptySpotShowsTheOverviewAndATapReturns() {
        // Under the middle of the pages, so the finger stays on the same spot as they shrink.
        int[] empty = {home.at(workspace)[0], home.cell(home.page(0), 2, 3)[1]};
        home.touch(MotionEvent.ACTION_DOWN, empty);
        HomeScreen.wait(800);
        home.touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(400);
        assertEquals(Workspace.STATE_OVERVIEW, workspace.mState);
        // The overview scales the pages to 0.7; the 0.001 delta absorbs float rounding.
        assertEquals(0.7f, workspace.getScaleX(), 0.001f);

        tap(home.at(workspace));

        assertEquals(Workspace.STATE_NORMAL, workspace.mState);
        // Back at normal the scale is exactly full size again.
        assertEquals(1f, workspace.getScaleX(), 0.001f);
    }

    @Test
    public void aTapOnAnIconInTheOverviewOnlyReturns() {
        // Enters the overview directly, without the long-press gesture.
        home.launcher.showOverviewMode(false);

        tap(home.at(LauncherTest.icon(home.launcher, "Notes")));

        assertEquals(Workspace.STATE_NORMAL, workspace.mState);
        // Nothing started: the icon's app did not open.
        assertNull(shadowOf(home.launcher).getNextStartedActivity());
    }

    @Test
    public void backLeavesTheOverview() {
        home.launcher.showOverviewMode(false);

        home.launcher.onBackPressed();
        HomeScreen.wait(400);

        assertEquals(Workspace.STATE_NORMAL, workspace.mState);
    }

    /** A long press on an empty spot shrinks the pages into the overview, with its buttons. */
    private void longPressAnEmptySpot() {
        // The same point the other overview tests use, under the middle of the workspace.
        int[] empty = {home.at(workspace)[0], home.cell(home.page(0), 2, 3)[1]};
        home.touch(MotionEvent.ACTION_DOWN, empty);
        HomeScreen.wait(800);
        home.touch(MotionEvent.ACTION_UP, empty);
        HomeScreen.wait(400);
    }

    @Test
    public void theOverviewsThemesButtonOpensTheStoreOnItsThemeTab() {
        longPressAnEmptySpot();
        home.launcher.findViewById(R.id.theme_button).performClick();

        Intent started = shadowOf(home.launcher).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), started.getComponent().getClassName());
        // The tab to open is named by the string extra.
        assertEquals("THEME", started.getStringExtra("EXTRA_TAB_STRING"));
    }

    @Test
    public void theOverviewsPrimeButtonOpensThePurchaseScreen() {
        longPressAnEmptySpot();
        home.launcher.findViewById(R.id.prime_button).performClick();

        Intent started = shadowOf(home.launcher).getNextStartedActivity();
        assertEquals(com.p.ad.billing.PrimeActivityNew.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void theOverviewsWallpapersAndSettingsButtonsOpenTheirScreens() {
        longPressAnEmptySpot();
        home.launcher.findViewById(R.id.wallpaper_button).performClick();
        Intent picker = shadowOf(home.launcher).getNextStartedActivity();
        // Unwraps nested chooser intents; each chooser carries its target in EXTRA_INTENT until
        // the inner one is reached.
        while (Intent.ACTION_CHOOSER.equals(picker.getAction())) {
            picker = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SET_WALLPAPER, picker.getAction());
        // The launcher's own picker answers it.
        assertEquals(com.android.wallpaperpicker.WallpaperPickerActivity.class.getName(),
                home.context.getPackageManager().resolveActivity(picker, 0).activityInfo.name);

        home.launcher.findViewById(R.id.settings_button).performClick();
        Intent started = shadowOf(home.launcher).getNextStartedActivity();
        assertEquals(com.p.launcher.setting.SettingsActivity.class.getName(), started.getComponent().getClassName());
    }
}
