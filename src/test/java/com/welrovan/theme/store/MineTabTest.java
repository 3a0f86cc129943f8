/*
 * Tests the theme store's Mine tab against the local stub server started in setUp. openMineTab
 * starts the store on its MINE tab, builds the activity from the captured intent and returns the
 * ThemeTabHolder fragment, whose theme and icon pack pages the tests read. The tests cover the
 * theme list before and after a downloaded theme is unpacked, an icon shape picked through a
 * startActivityForResult round trip, and the icon pack page built from apps that handle theme
 * intents.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.p.launcher.InstalledApps;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.themetabs.ThemeTabHolder;
import app.wallpaper3.ThemeData;
import io.IoUtils;
import tools.ThemeUnpackTask;
import wallpaper.AppUtils;

/** The store's Mine tab: the themes on this device, a theme's icon shape, and the installed icon packs. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.LocalServer.start();
        // themeBasePath is static, so it is cleared before each test to keep a path set by an
        // earlier test from carrying over.
        IoUtils.themeBasePath = null;
    }

    private ThemeTabHolder openMineTab() {
        KKStoreTabHostActivity.startTabHost(app, "MINE", false);
        // The store is built from the intent startTabHost sent, so its MINE extra reaches the
        // activity.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling lets the fragment transactions run so the tab fragments exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ThemeTabHolder) {
                return (ThemeTabHolder) fragment;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /**
     * Both the theme list and the icon pack list hold ThemeData items, so each is cast and its
     * themeName collected.
     */
    private static List<String> names(List<?> themes) {
        List<String> names = new ArrayList<>();
        for (Object theme : themes) {
            names.add(((ThemeData) theme).themeName);
        }
        return names;
    }

    @Test
    public void myThemesAreTheBuiltInOnesAndTheDownloadedOne() throws Exception {
        // A store visit fetched the config and Aurora was downloaded and unpacked.
        KKStoreTabHostActivity.initStoragePaths(app);
        // Runs the config service once and waits until it stops itself, which marks the fetch as
        // done.
        ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class).create().startCommand(0, 1).get();
        Widgets.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // execute().get() blocks until the stub's zip is unpacked into the theme folder under the
        // base path.
        new ThemeUnpackTask("stubs/server/files/theme-config.example/themes/Aurora.zip",
                IoUtils.themeBasePath + "Aurora/", app).execute().get();

        MineThemeView page = (MineThemeView) openMineTab().themeTab;
        // Three built-in themes plus Aurora make four.
        Widgets.waitFor(() -> page.mThemeDataList.size() == 4);

        assertEquals(List.of(app.getString(com.welrovan.plauncher.R.string.android_o_theme),
                app.getString(com.welrovan.plauncher.R.string.android_o_round_theme),
                app.getString(com.welrovan.plauncher.R.string.native_theme), "Aurora"), names(page.mThemeDataList));
        assertEquals(4, page.mThemeGridvView.getAdapter().getCount());
    }

    @Test
    public void anIconShapePickedOnTheApplyScreenIsStoredWhenTheThemeIsApplied() throws Exception {
        MineThemeView page = (MineThemeView) openMineTab().themeTab;
        // Without a download, only the three built-in themes are listed.
        Widgets.waitFor(() -> page.mThemeDataList.size() == 3);
        GridView grid = page.mThemeGridvView;
        // The adapter builds the cell for position 1; tapping its picture starts
        // ThemeApplyActivity, which is then built from that captured intent.
        grid.getAdapter().getView(1, null, grid).findViewById(com.welrovan.plauncher.R.id.mine_theme_pic).performClick();
        ThemeApplyActivity screen = Robolectric.buildActivity(ThemeApplyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        screen.binding.hiddenLayout.performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The apply screen asks the shape picker for a result with request code 414.
        assertEquals(414, request.requestCode);
        IconShapeSettingActivity picker = Robolectric.buildActivity(IconShapeSettingActivity.class, request.intent).setup().get();
        // The fill-all row toggles its switch; then a tap on Teardrop.
        picker.binding.shapeSwitchContainer.performClick();
        ListView shapes = picker.binding.shapeList;
        ListAdapter entries = shapes.getAdapter();
        // Every entry is checked, and only the one labelled Teardrop is clicked.
        for (int i = 0; i < entries.getCount(); i++) {
            if ("Teardrop".equals(entries.getItem(i))) {
                shapes.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent().getBooleanExtra("EXTRA_THEME_ICONSHAPE_FILL_ALL", false));
        // Hands the picker's result to the apply screen, as the system would on return.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // Held until the theme is applied.
        assertEquals("circle", AppUtils.getInternalIconShape(app));
        screen.binding.downloadButton.performClick();
        assertEquals("teardrop", AppUtils.getInternalIconShape(app));
    }

    @Test
    public void theIconPacksPageListsTheInstalledIconPacks() {
        // Each pack is found through the theme action its app handles.
        InstalledApps.install(app, "com.example.glassicons", "Glass Icons", 0xFF1565C0,
                InstalledApps.handles("org.adw.launcher.THEMES", null));
        InstalledApps.install(app, "com.example.flaticons", "Flat Icons", 0xFFC62828,
                InstalledApps.handles("com.gau.go.launcherex.theme", null));

        MineIconPackView page = (MineIconPackView) openMineTab().iconPackTab;

        // The last cell leads to the market's icon packs.
        assertEquals(List.of("Flat Icons", "Glass Icons", app.getString(com.welrovan.plauncher.R.string.theme_page_empty)),
                names(page.themeItems));
        assertEquals(3, page.gridView.getAdapter().getCount());
    }

    @Test
    public void afterApplyingAPackTheLastCellStillSearchesTheMarketForIconPacks() {
        InstalledApps.install(app, "com.example.glassicons", "Glass Icons", 0xFF1565C0,
                InstalledApps.handles("org.adw.launcher.THEMES", null));
        // A handler for market: URIs is installed so the last cell's search has an app to go to.
        InstalledApps.install(app, "com.android.vending", "Play Store", 0xFF01875F,
                InstalledApps.handles(Intent.ACTION_VIEW, "market"));
        MineIconPackView page = (MineIconPackView) openMineTab().iconPackTab;

        // As the dialog's Apply does; the task runs 100 ms later and rebuilds the list.
        page.applyTheme(0);
        // Idling for 200 ms lets the task that was delayed by 100 ms run and rebuild the list.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        String search = app.getString(com.welrovan.plauncher.R.string.theme_page_empty);
        assertEquals(List.of("Glass Icons", search), names(page.themeItems));
        // Position 1 is the last cell, after the single pack.
        page.gridView.performItemClick(null, 1, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("market://search?q=icon pack&c=apps", started.getDataString());
        assertEquals("com.android.vending", started.getPackage());
    }
}
