/*
 * Exercises the drawer's menu end to end under Robolectric. Helpers open the drawer over a started
 * home screen, tap the menu button and a popup row by position, pick a row in the list dialog that
 * follows, and drain the main and model worker loopers. Tests then check started activities,
 * stored preferences, the favorites rows in the content provider and the in-memory drawer folders.
 * Choices that change the drawer's look end with the launcher finishing and the process marked
 * killed, so the test starts a new launcher to see the result. Preferences and launch records
 * written earlier in a test are read by later launchers in it.
 */
package com.p.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.p.launcher.BubbleTextView;
import com.p.launcher.CellLayout;
import com.p.launcher.FolderInfo;
import com.p.launcher.HideAppsShowActivity;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherModel;
import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.LauncherTestAccess;
import com.p.launcher.folder.FolderIcon;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.setting.SettingsActivity;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.wave.WaveLiveWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app drawer's menu (301–306), opened from its menu button over the started home screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {
    /**
     * One application context is shared by every helper, so preferences written through it are
     * seen by launchers started later in the same test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Launcher openDrawer() {
        // Installs the sample apps first, so the home screen started next has them to load.
        LauncherTestAccess.installPhoneApps(app);
        return showDrawer(LauncherTestAccess.startHome(app));
    }

    private static Launcher showDrawer(Launcher launcher) {
        launcher.showAppsView(false, false);
        settle();
        return launcher;
    }

    /** The app icon with that label in the drawer's list, or null. */
    private static BubbleTextView listed(Launcher launcher, String label) {
        // Searches only the list's attached children, so an app scrolled out of view gives null,
        // the same as one that is absent.
        AllAppsRecyclerView list = launcher.mAppsView.findViewById(R.id.apps_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BubbleTextView && label.contentEquals(((BubbleTextView) child).getText())) {
                return (BubbleTextView) child;
            }
        }
        return null;
    }

    /** The labels of the drawer's apps, in its order. */
    private static java.util.List<String> order(Launcher launcher) {
        java.util.List<String> labels = new java.util.ArrayList<>();
        // Reads the order of the list model, which does not depend on which rows are laid out.
        for (com.p.launcher.AppInfo info : launcher.mAppsView.mApps.getApps()) {
            labels.add(info.title.toString());
        }
        return labels;
    }

    /** The panel's colour behind the drawer's lists. */
    private static int panelColour(Launcher launcher) {
        // Expects a plain colour background. Under the blur style the background is a bitmap, so
        // the blur test reads it on its own.
        return ((ColorDrawable) launcher.mAppsView.getRevealView().getBackground()).getColor();
    }

    /** The first folder icon in the drawer's list, or null. */
    private static FolderIcon listedFolder(Launcher launcher) {
        AllAppsRecyclerView list = launcher.mAppsView.findViewById(R.id.apps_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Folder icons sit one level down inside a row group, so the first child of each group
            // is checked.
            if (child instanceof android.view.ViewGroup && ((android.view.ViewGroup) child).getChildAt(0) instanceof FolderIcon) {
                return (FolderIcon) ((android.view.ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Runs 300 ms of delayed main-thread work, then the model's worker looper, then the main
     * looper again. The last pass delivers what the worker posted back; without it, results of
     * worker tasks would not yet be applied.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the menu button and the row of the action, in the menu's order 301, 305, 304, 306, 302, 303. */
    private void pick(Launcher launcher, int position) {
        launcher.mAppsView.mMenuView.performClick();
        // The tap creates a ListPopupWindow, and the shadow application keeps the latest one.
        ListPopupWindow menu = shadowOf(app).getLatestListPopupWindow();
        assertTrue(menu.isShowing());
        // Positions are rows in display order: 0 opens hidden apps, 1 sort, 2 style, 3 select
        // mode, 4 background colour and 5 settings, as the tests below use them.
        menu.performItemClick(position);
        settle();
    }

    /** Picks the row with that value in the list dialog the action opened. */
    private static void choose(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Clicks through the ListView with a view built by its adapter, so the dialog's item
        // listener gets the index as both position and id.
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        settle();
    }

    /** The drawer's look is read when its views are built, so a change restarts the process. */
    private static void assertRestarted(Launcher launcher) {
        assertTrue(launcher.isFinishing());
        // The shadow records the kill without ending the test. Clearing it stops a later check
        // from passing on a stale record.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void eachMenuActionOpensItsScreenOrWritesItsSetting() {
        Launcher launcher = openDrawer();
        // Dark, the default: a dimmed panel under white labels.
        assertEquals(0x60000000, panelColour(launcher));
        assertEquals(Color.WHITE, listed(launcher, "Maps").getCurrentTextColor());

        pick(launcher, 0);
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Opening hidden apps leaves the drag layer invisible; the test makes it visible again
        // before the next pick.
        assertEquals(View.INVISIBLE, launcher.getDragLayer().getVisibility());
        launcher.getDragLayer().setVisibility(View.VISIBLE);

        pick(launcher, 5);
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // The settings intent carries the drawer page's title as an extra.
        assertEquals("Draw", settings.getStringExtra("fragment_title"));

        pick(launcher, 3);
        assertTrue(launcher.mAppsView.mIsSelectMode);
        // Select mode shows the header container, which the folder tests tap to finish selecting.
        assertEquals(View.VISIBLE, launcher.mAppsView.findViewById(R.id.all_apps_header_container).getVisibility());

        pick(launcher, 1);
        choose(1);
        // The fallback is 0 here, so only a stored 1 passes.
        assertEquals(1, LauncherPrefs.getIntCustomDefault(app, 0, "ui_drawer_sort_mode"));
        assertRestarted(launcher);

        pick(launcher, 2);
        choose(2);
        assertEquals("horizontal", LauncherPrefs.getStringCustomDefault(app, "ui_drawer_style", null));
        assertRestarted(launcher);

        pick(launcher, 4);
        choose(1);
        // Light stores both a style name and a colour; the colour saved is the dark text colour
        // resource.
        assertEquals("Light", LauncherPrefs.getStringCustomDefault(app, "pref_drawer_bg_color_style", null));
        assertEquals(app.getColor(R.color.allapps_icon_text_dark_color),
                LauncherPrefs.getIntCustomDefault(app, 0, "ui_drawer_color"));
        assertRestarted(launcher);
        // Light: a light panel under the dark labels of the drawer's colour, here on the pages.
        Launcher light = showDrawer(LauncherTestAccess.startHome(app));
        assertEquals(0xFFF2F2F2, panelColour(light));
        // In this case the label colour is read from the first icon on the first page of the paged
        // view rather than from the list.
        BubbleTextView first = (BubbleTextView) light.mAppsView.mAppsCustomizePagedView
                .getAllShortcutAndWidgetContainers().get(0).getChildAt(0);
        assertEquals(app.getColor(R.color.allapps_icon_text_dark_color), first.getCurrentTextColor());
    }

    @Test
    public void eachSortModeOrdersTheDrawerAsNamed() throws Exception {
        // The launch records outlive a test; this one starts with none.
        records.AppRecordManager.getInstance(app).records.clear();
        Launcher launcher = openDrawer();
        // Two launches of Notes and one of Music go into the launch records, so most-used puts
        // Notes before Music. Browser, with no launches, is third in the asserted order.
        listed(launcher, "Notes").performClick();
        listed(launcher, "Notes").performClick();
        listed(launcher, "Music").performClick();
        android.content.pm.PackageManager pm = app.getPackageManager();
        // Install times go into the shadow package manager. After the restart, sort mode 2 puts
        // Gallery (3000) before Clock (2000), newest first.
        shadowOf(pm).getInternalMutablePackageInfo("com.example.clock").firstInstallTime = 2000;
        shadowOf(pm).getInternalMutablePackageInfo("com.example.gallery").firstInstallTime = 3000;

        pick(launcher, 1);
        choose(1);
        assertRestarted(launcher);
        Launcher mostUsed = showDrawer(LauncherTestAccess.startHome(app));
        assertEquals(java.util.Arrays.asList("Notes", "Music", "Browser"), order(mostUsed).subList(0, 3));

        pick(mostUsed, 1);
        choose(2);
        assertRestarted(mostUsed);
        assertEquals(java.util.Arrays.asList("Gallery", "Clock"),
                order(showDrawer(LauncherTestAccess.startHome(app))).subList(0, 2));
    }

    @Test
    public void selectedAppsBecomeASavedDrawerFolder() {
        Launcher launcher = openDrawer();
        // Row 3 enters select mode.
        pick(launcher, 3);

        BubbleTextView maps = listed(launcher, "Maps");
        BubbleTextView notes = listed(launcher, "Notes");
        maps.performClick();
        notes.performClick();
        // The selection shows as the icon's selected state.
        assertTrue(maps.isSelected());
        // A tap in select mode only selects: no app is started.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());

        // Snapshots the folder ids known before saving, so the new folder can be found afterwards.
        java.util.Set<Long> before = new java.util.HashSet<>(LauncherModel.sBgDataModel.drawerFolders.keySet());
        // Tapping the header ends select mode and saves the selection as a folder; settling lets
        // the worker write it.
        launcher.mAppsView.findViewById(R.id.all_apps_header_container).performClick();
        settle();

        assertFalse(launcher.mAppsView.mIsSelectMode);
        FolderInfo folder = null;
        for (FolderInfo f : LauncherModel.sBgDataModel.drawerFolders.values()) {
            // The id missing from the snapshot belongs to the folder just made.
            if (!before.contains(f.id)) {
                folder = f;
            }
        }
        assertEquals(2, folder.contents.size());
        // The folder's own favorites row has the drawer as its container.
        try (Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[]{Favorites.CONTAINER},
                "_id = ?", new String[]{String.valueOf(folder.id)}, null)) {
            c.moveToNext();
            assertEquals(Favorites.CONTAINER_DRAWER, c.getInt(0));
        }
        String saved = "";
        // The folder's apps are rows whose container is the folder's id. Their intents are joined
        // so both packages can be matched in one string.
        try (Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[]{Favorites.INTENT},
                "container = ?", new String[]{String.valueOf(folder.id)}, null)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                saved += c.getString(0);
            }
        }
        // The trailing slash ties each match to a component's package, as in
        // "com.example.maps/...", and not to some longer name.
        assertTrue(saved.contains("com.example.maps/") && saved.contains("com.example.notes/"));
    }

    @Test
    public void aDrawerFolderShowsInTheListOpensAndComesBackAfterARestart() {
        Launcher launcher = openDrawer();
        pick(launcher, 3);
        listed(launcher, "Maps").performClick();
        listed(launcher, "Notes").performClick();
        launcher.mAppsView.findViewById(R.id.all_apps_header_container).performClick();
        settle();

        // The folder stands in the list for its apps.
        FolderIcon folder = listedFolder(launcher);
        assertNotNull(folder);
        // Apps in the folder leave the list; Camera, not selected, stays.
        assertNull(listed(launcher, "Maps"));
        assertNotNull(listed(launcher, "Camera"));

        folder.performClick();
        // Tapping the icon opens the folder on the launcher; its content is a cell layout with one
        // child per app.
        CellLayout apps = launcher.mOpenFolder.getContent();
        assertTrue(launcher.mOpenFolder.isOpen());
        assertEquals(2, apps.getChildCount());
        // Notes is the second child, after Maps, in the order they were selected.
        BubbleTextView notes = (BubbleTextView) apps.getChildAt(1);
        assertEquals("Notes", notes.getText().toString());
        notes.performClick();
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.MainActivity"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        // A new process has only the database to go by.
        LauncherModel.sBgDataModel.drawerFolders.clear();
        Launcher again = showDrawer(LauncherTestAccess.startHome(app));
        FolderInfo saved = (FolderInfo) listedFolder(again).getTag();
        assertEquals(2, saved.contents.size());
        // Notes is still absent after the reload, so folder membership was saved.
        assertNull(listed(again, "Notes"));
    }

    @Test
    public void blurWallpaperIsRefusedOverALiveWallpaperAndTakenOverAPicture() throws Exception {
        Launcher launcher = openDrawer();
        WallpaperManager wallpapers = WallpaperManager.getInstance(app);
        // Setting a wallpaper component needs this permission, even in Robolectric.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        wallpapers.setWallpaperComponent(new ComponentName(app, WaveLiveWallpaperService.class));

        pick(launcher, 4);
        // Row 4 of the background dialog is the blur choice.
        choose(4);
        assertEquals(app.getString(R.string.live_wallpaper_can_not_blur), ShadowToast.getTextOfLatestToast());
        // The refused choice leaves the stored style at its default and the launcher running.
        assertEquals("Dark", LauncherPrefs.getStringCustomDefault(app, "pref_drawer_bg_color_style", "Dark"));
        assertFalse(launcher.isFinishing());

        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Replaces the live wallpaper with a plain red picture.
        wallpapers.setBitmap(picture);
        pick(launcher, 4);
        choose(4);
        assertEquals("Blur wallpaper", LauncherPrefs.getStringCustomDefault(app, "pref_drawer_bg_color_style", null));
        assertRestarted(launcher);

        // The panel shows the blurred wallpaper that the choice saved.
        Launcher blurred = showDrawer(LauncherTestAccess.startHome(app));
        Bitmap panel = ((BitmapDrawable) blurred.mAppsView.getRevealView().getBackground()).getBitmap();
        // Shrunk to an eighth before the blur, which keeps the wallpaper's colours.
        assertEquals(8, panel.getWidth());
        // Pixel (4, 4) is the middle of the 8-pixel-wide panel; red above 240 shows that the
        // colour survived the blur.
        assertTrue(Color.red(panel.getPixel(4, 4)) > 240);
    }
}
