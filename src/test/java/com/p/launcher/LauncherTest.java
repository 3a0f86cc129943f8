/*
 * Robolectric tests of the home screen. setUp registers phone apps through InstalledApps. The
 * start and launch helpers resolve the HOME intent to Launcher, build it with window focus and
 * drain the loopers through idle(). By then the model's worker thread has loaded the apps and its
 * binds have reached the pages, dock and drawer. icon() searches the pages and dock by label, and
 * savedRows() counts the rows for one package in the favorites provider. Several helpers are
 * static so that other test classes can start a Launcher the same way.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen, started from its manifest's HOME intent. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Apps are registered before each test so the package manager already knows them when the
        // Launcher loads its default layout.
        InstalledApps.installPhoneApps(context);
    }

    /** Lets broadcasts arrive, the model's worker run, and its binds reach the Launcher. */
    static void idle() {
        // The order matters. The main looper delivers broadcasts and posts load work to the
        // worker, the worker runs it, and the main looper then applies the resulting binds.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // A bind on the main thread may hand a database write back to the worker.
        shadowOf(LauncherModel.getWorkerLooper()).idle();
    }

    private ActivityController<Launcher> start() {
        return start(context);
    }

    /** Starts the Launcher from the manifest's HOME intent for a returning user (past the first run's terms) and lets it bind. */
    static ActivityController<Launcher> start(Context context) {
        // Storing false skips the first-run welcome, so tests begin on the bound home screen.
        com.p.launcher.setting.LauncherPrefs.putBoolean(context, "pref_first_run_welcome", false);
        return launch(context);
    }

    /** Starts the Launcher from the manifest's HOME intent as the prefs stand (a first start shows the terms). */
    static ActivityController<Launcher> launch(Context context) {
        // setPackage limits resolution to this app, and the assertion below checks that its
        // manifest maps HOME to Launcher.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);
        // The resolved class is set on the intent so the activity receives the same intent a HOME
        // launch would carry; setup() runs create, start and resume.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                home.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup()
                // As on a device, the home screen has the window focus (long presses need it).
                .windowFocusChanged(true);
        // Without this, load and bind work would still be queued and no icons would be on the
        // pages yet.
        idle();
        return controller;
    }

    /** The icon with that label on the pages or the dock, or null. */
    static BubbleTextView icon(Launcher launcher, String label) {
        // A one-element array lets the lambda store its result, since it cannot assign a local
        // variable.
        BubbleTextView[] found = new BubbleTextView[1];
        launcher.mWorkspace.mapOverItems(false, (view, info) -> {
            // contentEquals compares the label to the view's CharSequence text without converting
            // it; only BubbleTextView items are matched, and the callback returns true on a match.
            if (view instanceof BubbleTextView && label.contentEquals(((BubbleTextView) view).getText())) {
                found[0] = (BubbleTextView) view;
                return true;
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void showsTheInstalledAppsOnThePagesAndTheDock() throws Exception {
        Launcher launcher = start().get();

        // Every app from setUp that the dock does not hold must appear on a page.
        for (String label : new String[]{"Clock", "Calendar", "Gallery", "Maps", "Music", "Notes"}) {
            assertNotNull(label, icon(launcher, label));
        }
        // The default layout gives the dock the apps that handle its intents, in its order.
        CellLayout dock = launcher.mHotseat.getLayout();
        // Cells (0,0) and (3,0) are the first and fourth dock cells.
        assertEquals("Phone", ((BubbleTextView) dock.getChildAt(0, 0)).getText().toString());
        assertEquals("Camera", ((BubbleTextView) dock.getChildAt(3, 0)).getText().toString());
        // The ternary yields null, and so passes, only when the Phone icon that icon() finds has
        // the dock layout as its parent; any other parent fails with "elsewhere".
        assertNull("an app is shown once", icon(launcher, "Phone").getParent() == dock ? null : "elsewhere");
    }

    @Test
    public void tappingAnIconStartsItsApp() throws Exception {
        Launcher launcher = start().get();

        icon(launcher, "Notes").performClick();

        // The click's intent is captured by the shadow rather than started, so its component can
        // be checked.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"), started.getComponent());
    }

    @Test
    public void tappingAnIconRecordsTheLaunchForTheDrawerRows() throws Exception {
        Launcher launcher = start().get();

        icon(launcher, "Notes").performClick();

        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.MainActivity");
        // The list is expected to hold the tapped app at index 0.
        assertEquals(notes, records.AppRecordManager.getInstance(launcher).getRecentApps().get(0).componentName);
    }

    @Test
    public void theDockPreviewReadsTheDockCellsFromTheModel() throws Exception {
        Launcher launcher = start().get();
        LauncherApplication app = (LauncherApplication) launcher.getApplication();

        // The default layout fills dock cells 0 to 3 with apps, none of them a folder.
        assertEquals(java.util.Set.of(0, 1, 2, 3), app.getDockIcons().keySet());
        assertTrue(app.getDockFolders().isEmpty());
    }

    @Test
    public void anAppInstalledOrRemovedWhileRunningShowsUpOrGoesAway() throws Exception {
        Launcher launcher = start().get();

        // The package is registered with the package manager first, so the Launcher can resolve it
        // when the broadcast with its package: URI arrives.
        InstalledApps.install(context, "com.example.weather", "Weather", 0xFF0277BD);
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.weather")));
        idle();
        assertNotNull(icon(launcher, "Weather"));
        // Exactly one favorites row means the new app was saved once, not once per bind.
        assertEquals(1, savedRows("com.example.weather"));
        // The drawer is rebound with the model's apps, not only the pages.
        assertTrue(inDrawer(launcher, "Weather"));

        // Removal mirrors the install: the package disappears from the package manager before the
        // broadcast, so the Launcher finds it gone.
        shadowOf(context.getPackageManager()).removePackage("com.example.weather");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weather")));
        idle();
        assertNull(icon(launcher, "Weather"));
        assertEquals(0, savedRows("com.example.weather"));
        assertFalse(inDrawer(launcher, "Weather"));
    }

    /**
     * Scans the titles of the apps bound to the drawer's list, separately from the page icons.
     */
    private static boolean inDrawer(Launcher launcher, String title) {
        for (AppInfo app : launcher.mAppsView.mApps.getApps()) {
            if (title.contentEquals(app.title)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRestartShowsTheSavedLayoutWithoutAddingAgain() throws Exception {
        // The first run's cell for Notes is recorded, then that activity is fully destroyed before
        // a second one starts.
        ActivityController<Launcher> first = start();
        View notes = icon(first.get(), "Notes");
        CellLayout.LayoutParams placed = (CellLayout.LayoutParams) notes.getLayoutParams();
        first.pause().stop().destroy();

        Launcher again = start().get();

        CellLayout.LayoutParams now = (CellLayout.LayoutParams) icon(again, "Notes").getLayoutParams();
        assertEquals(placed.cellX, now.cellX);
        assertEquals(placed.cellY, now.cellY);
        // A single row shows the restart loaded the saved layout instead of adding Notes again.
        assertEquals(1, savedRows("com.example.notes"));
    }

    private int savedRows(String packageName) {
        return savedRows(context, packageName);
    }

    /**
     * Reads the INTENT column of every favorites row and counts those containing
     * "component=<package>/", which matches the package part of the component in the stored intent
     * string. Rows with no intent are skipped.
     */
    static int savedRows(Context context, String packageName) {
        int count = 0;
        try (Cursor c = context.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{LauncherSettings.Favorites.INTENT}, null, null, null)) {
            while (c.moveToNext()) {
                String intent = c.getString(0);
                if (intent != null && intent.contains("component=" + packageName + "/")) {
                    count++;
                }
            }
        }
        assertTrue(count >= 0);
        return count;
    }
}
