/*
 * Drives the store's wallpaper screens end to end under Robolectric with native graphics, against
 * a local server started before each test. openWallpaperTab opens the tab host on the WALLPAPER
 * tab, runs the config service the tab starts until it stops itself, and returns the tab fragment.
 * pickFirstWallpaper builds on it: it opens the set screen for the first grid item and waits for
 * the server's full picture. The tests then open a category, set the picture through the target
 * dialog, crop it, or reopen it from the Mine tab, and check the bitmaps held by
 * WallpaperManager's shadow.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.WpaperConfigService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.wallpaper.WallpaperUtils;
import ui.wallpaperstore.FeatureFlags;

/** The store's wallpaper tab as the store opens it, and a wallpaper from it set on the chosen screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The store's config and pictures are fetched from this server, so it must run before any
        // tab opens.
        server.LocalServer.start();
    }

    /** The wallpaper tab, with the config fetch it starts run. */
    private FeatureFlags openWallpaperTab() throws Exception {
        // startTabHost only starts an activity intent; the test builds the activity itself from
        // the next started intent.
        KKStoreTabHostActivity.startTabHost(app, "WALLPAPER", false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets the tab's startup run, which is when it asks for the config service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WpaperConfigService.ACTION_GET_THEME_CONFIG, started.getAction());
        // The service is built and started by hand with start id 1, because Robolectric does not
        // start services on its own.
        WpaperConfigService service = Robolectric.buildService(WpaperConfigService.class, started).create().startCommand(0, 1).get();
        // The service stopping itself marks the end of the fetch.
        Widgets.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Delivers whatever the fetch posted to the main thread, so the tab's lists are filled
        // before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first fragment of the tab type and fails if the host made none.
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FeatureFlags) {
                return (FeatureFlags) fragment;
            }
        }
        throw new AssertionError("no wallpaper tab");
    }

    private static RecyclerView latestGrid(FeatureFlags tab) {
        RecyclerView grid = tab.latestView.recyclerView;
        // Unspecified measure specs, then a 1080 by 4000 layout that is tall enough for every
        // item, so getChildAt finds each child.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        return grid;
    }

    @Test
    public void theWallpaperTabShowsTheServersWallpapers() throws Exception {
        RecyclerView grid = latestGrid(openWallpaperTab());

        // The server's config lists four wallpapers, and the first child's tag carries its
        // WallpaperData.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals("sea", ((app.wallpaper3.WallpaperData) grid.getChildAt(0).getTag()).wallpaperName);
    }

    @Test
    public void aCategoryOfTheWallpaperTabOpensItsWallpapers() throws Exception {
        FeatureFlags tab = openWallpaperTab();
        android.widget.GridView categories = tab.categoryView.categoryGrid;
        // Builds the first category cell, which the extra checked below shows is Scenery.
        android.view.View scenery = categories.getAdapter().getView(0, null, categories);

        categories.performItemClick(scenery, 0, 0);
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        WallpaperEachCategoryActivity grid = Robolectric.buildActivity(WallpaperEachCategoryActivity.class, started).setup().get();

        assertEquals("Scenery", started.getStringExtra("wallpaper_data"));
        // Only two of the four wallpapers belong to Scenery, in the order sea, hills.
        assertEquals(2, grid.gridView.getAdapter().getCount());
        assertEquals("sea", ((app.wallpaper3.WallpaperData) grid.gridView.getAdapter().getItem(0)).wallpaperName);
        assertEquals("hills", ((app.wallpaper3.WallpaperData) grid.gridView.getAdapter().getItem(1)).wallpaperName);
    }

    /** Taps the first wallpaper of the tab and waits for its full picture in the set screen. */
    private WallpaperSetActivity pickFirstWallpaper() throws Exception {
        FeatureFlags tab = openWallpaperTab();
        latestGrid(tab).getChildAt(0).performClick();
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        WallpaperSetActivity screen = Robolectric.buildActivity(WallpaperSetActivity.class, started).setup().get();
        // The thumbnail shows first, then the picture from the server (90x160).
        Widgets.waitFor(() -> screen.largeImageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) screen.largeImageView.getDrawable()).getBitmap().getWidth() == 90);
        return screen;
    }

    @Test
    public void aPickedWallpaperIsSetOnTheLockScreenOnly() throws Exception {
        WallpaperSetActivity screen = pickFirstWallpaper();

        screen.findViewById(R.id.wallpaperset).performClick();
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 of the target list is the lock-screen-only choice, so the system bitmap must
        // stay null.
        targets.performItemClick(targets, 1, 1);

        WallpaperManager manager = WallpaperManager.getInstance(app);
        Widgets.waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        Bitmap set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        Bitmap picture = ((BitmapDrawable) screen.largeImageView.getDrawable()).getBitmap();
        // The set bitmap is scaled, so the centres are compared: (45, 80) is the middle of the 90
        // by 160 picture.
        assertSameColour(picture.getPixel(45, 80), set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
    }

    @Test
    public void aWallpaperCroppedToTheScreenIsSetOnTheHomeScreen() throws Exception {
        WallpaperSetActivity picked = pickFirstWallpaper();
        // The edit button opens the cropper, which is built from the started intent.
        picked.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(picked).getNextStartedActivity();
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, edit).setup().get();
        // The cropper decodes off the main thread, so the test waits for decodedBitmap before
        // clicking anything.
        Widgets.waitFor(() -> cropper.decodedBitmap != null);

        cropper.findViewById(R.id.static_type).performClick();
        cropper.findViewById(R.id.wallpaperset).performClick();
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 0 of the target list sets the home screen, which is FLAG_SYSTEM.
        targets.performItemClick(targets, 0, 0);

        WallpaperManager manager = WallpaperManager.getInstance(app);
        Widgets.waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The screen's shape, at the screen's height.
        assertEquals(wallpaper.WallpaperUtils.screenHeight, set.getHeight());
        // The width-to-height ratio must match the screen's within 0.02; a 1080 by 1920 screen
        // gives 0.5625.
        assertEquals((float) wallpaper.WallpaperUtils.screenWidth / wallpaper.WallpaperUtils.screenHeight,
                (float) set.getWidth() / set.getHeight(), 0.02f);
    }

    @Test
    public void aSetWallpaperShowsInMyWallpapersAndOpensFromThere() throws Exception {
        WallpaperSetActivity picked = pickFirstWallpaper();
        picked.findViewById(R.id.wallpaperset).performClick();
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 is the choice that saves a thumbnail, so the test waits for thumb/sea.png to
        // exist.
        targets.performItemClick(targets, 2, 2);
        java.io.File saved = new java.io.File(WallpaperUtils.basePath + "thumb/sea.png");
        Widgets.waitFor(saved::isFile);

        // The Mine tab opens on its wallpapers page.
        KKStoreTabHostActivity.startTabHost(app, "MINE", false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The Mine tab's only fragment holds the wallpaper page; page 1 of its pager is the
        // wallpapers page.
        app.themetabs.ThemeTabHolder mine = (app.themetabs.ThemeTabHolder) store.getSupportFragmentManager().getFragments().get(0);
        MineWallpaperView page = (MineWallpaperView) mine.wallpaperTab;
        assertEquals(1, mine.viewPager.getCurrentItem());
        // The photo picker, then the saved wallpaper.
        assertEquals(2, page.gridView.getAdapter().getCount());

        // Position 1 is the saved wallpaper, after the photo picker at 0; a null view is allowed
        // here.
        page.gridView.performItemClick(null, 1, 1);
        Intent again = shadowOf(store).getNextStartedActivity();
        WallpaperSetActivity screen = Robolectric.buildActivity(WallpaperSetActivity.class, again).setup().get();
        assertNotNull(screen.wallpaperBitmap);
        // The reopened screen decodes the saved wallpaper at screen height.
        assertEquals(wallpaper.WallpaperUtils.screenHeight, screen.wallpaperBitmap.getHeight());
    }

    /** Scaled to the screen, a pixel may blend with its neighbours a little. */
    static void assertSameColour(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red within 3 each; alpha is not checked. For
        // example, 0xFF102030 and 0xFF112131 pass.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }
}
