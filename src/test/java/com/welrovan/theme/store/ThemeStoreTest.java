/*
 * Drives the theme store under Robolectric against a local server that is started before each
 * test. openStore launches the tab host the way the launcher does. It runs every config service
 * that launch starts until each stops itself, and idles the main looper so the fetched data
 * reaches the UI. themeTab and onlineGrid then find the theme tab and wait for its grid to fill,
 * and openTheme taps a cell and builds the screen its intent names. The tests cover the grid's
 * names and tab bar height, a category's themes, the store process's lifetime, download and apply,
 * likes, and a premium theme.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.p.launcher.LauncherModel;
import com.p.launcher.LauncherTestAccess;
import com.p.launcher.widget.custom.Widgets;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.config.ThemeConfigService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import app.themetabs.FirstTabFragment;
import helper.AppStoreHelper;
import io.IoUtils;
import tools.ThemeUnpackTask;

/** The theme store as the Launcher's Themes button opens it: the online themes, a download and its apply. */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {
    /**
     * The test application, shared by every test; the static helpers take it as a parameter
     * instead.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.LocalServer.start();
        // themeBasePath is static, so resetting it keeps a value set in one test from reaching the
        // next; the download tests read it only after the store has run.
        IoUtils.themeBasePath = null;
    }

    /** The store on a tab, as Launcher$15 starts it (there "THEME"), with the config fetch it starts run. */
    static KKStoreTabHostActivity openStore(Application app, String tab) throws Exception {
        // startTabHost only records a start intent in Robolectric; passing that same intent to
        // buildActivity gives the activity the extras it was started with.
        KKStoreTabHostActivity.startTabHost(app, tab, false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Runs work posted during setup, which includes starting the config service, before the
        // started services are drained below.
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every service intent recorded so far. Each service is created and given one start
        // command (flags 0, startId 1), and the test waits until it stops itself, which marks its
        // fetch as done.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ThemeConfigService service = Robolectric.buildService(ThemeConfigService.class, started).create().startCommand(0, 1).get();
            Widgets.waitFor(() -> shadowOf(service).isStoppedBySelf());
        }
        // A second idle delivers whatever the services posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    static FirstTabFragment themeTab(KKStoreTabHostActivity store) {
        // Searches the attached fragments and fails the test if no FirstTabFragment is among them.
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FirstTabFragment) {
                return (FirstTabFragment) fragment;
            }
        }
        throw new AssertionError("no theme tab");
    }

    /** The online grid once it shows the server's three themes. */
    private GridView onlineGrid(KKStoreTabHostActivity store) throws Exception {
        ThemeLatestView page = themeTab(store).themeView;
        // Waits for exactly 3 items, the server's theme count, so a partly loaded grid does not
        // pass.
        Widgets.waitFor(() -> page.gridView.getAdapter().getCount() == 3);
        return page.gridView;
    }

    private TextView name(GridView grid, int position) {
        // Builds a fresh cell with no recycled view and reads its theme_name text.
        return (TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.theme_name);
    }

    /** On the start's tall phone, where the store gives its tab bar the tall height. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theThemeTabListsTheServersThemes() throws Exception {
        // The store measures the screen once for the process.
        AppStoreHelper.tallScreenChecked = false;
        KKStoreTabHostActivity store = openStore(app, "THEME");
        GridView grid = onlineGrid(store);

        // On the tall qualifier, the radio group's height must equal the theme_tab_content_height
        // dimension in pixels.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.theme_tab_content_height),
                store.radioGroup.getLayoutParams().height);
        assertEquals("Aurora", name(grid, 0).getText().toString());
        assertEquals("Neon", name(grid, 1).getText().toString());
        assertEquals("Royal", name(grid, 2).getText().toString());
    }

    @Test
    public void aCategoryOfTheThemeTabOpensItsThemes() throws Exception {
        FirstTabFragment tab = themeTab(openStore(app, "THEME"));
        // The category list is taken to be the first child of categoryView.
        ListView categories = (ListView) tab.categoryView.getChildAt(0);
        assertEquals(3, categories.getAdapter().getCount());

        // Clicks position 2 with id 2, the third category, and passes no view. The intent it
        // starts must carry "Luxury" under wallpaper_data, and the resulting grid must hold only
        // Royal.
        categories.performItemClick(null, 2, 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        ThemeEachCategoryActivity grid = Robolectric.buildActivity(ThemeEachCategoryActivity.class, started).setup().get();

        assertEquals("Luxury", started.getStringExtra("wallpaper_data"));
        assertEquals(1, grid.gridView.getAdapter().getCount());
        assertEquals("Royal", ((app.wallpaper3.ThemeData) grid.gridView.getAdapter().getItem(0)).themeName);
    }

    @Test
    public void theStoreInAProcessOfItsOwnOutlivesARecreationAndEndsItWhenClosed() throws Exception {
        // Registers a running process named after the package plus ":store", with the test's own
        // pid. A kill aimed at that process is then visible through ShadowProcess.wasKilled.
        ActivityManager.RunningAppProcessInfo store = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":store", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(List.of(store));
        KKStoreTabHostActivity.startTabHost(app, "THEME", false);
        ActivityController<KKStoreTabHostActivity> controller = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();

        // As on a change to dark mode or the language.
        controller.recreate();
        // Waits a second so that any delayed work after the recreation has run; the process must
        // still be alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Calling finish before destroy makes this a real close rather than a configuration
        // change, and here the kill is expected.
        controller.get().finish();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** Taps the theme's cell in the online grid and starts the screen it opens. */
    private ThemeDownloadActivity openTheme(int position) throws Exception {
        GridView grid = onlineGrid(openStore(app, "THEME"));
        // The click works only if getView attaches the cell's click listener.
        grid.getAdapter().getView(position, null, grid).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Checks the target class so the test fails plainly if the theme routes to another screen
        // instead.
        assertEquals(ThemeDownloadActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ThemeDownloadActivity.class, started).setup().get();
    }

    @Test
    public void aDownloadedThemeUnpacksAndTheHomeScreenAppliesIt() throws Exception {
        // Installs the phone apps and starts the home screen, so the apply step has a launcher to
        // act on.
        LauncherTestAccess.installPhoneApps(app);
        LauncherTestAccess.startHome(app);
        ThemeDownloadActivity screen = openTheme(0);
        DownLoadButton button = screen.binding.themeDownloadButton;

        button.performClick();
        File wallpaper = new File(IoUtils.themeBasePath + "Aurora/wallpaper.jpg");
        // State 2 and the unpacked wallpaper file together mark the download as finished; the
        // second click then applies the theme.
        Widgets.waitFor(() -> button.state == 2 && wallpaper.isFile());
        button.performClick();
        // Idles the main looper first and then the launcher's worker looper, because the apply
        // runs across both before the dialog is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        Widgets.waitFor(() -> screen.progressDialog == null);

        // Success means the theme's package name is saved under theme_package_name in the default
        // preferences, and the toast was shown.
        assertEquals("com.welrovan.theme.Aurora",
                PreferenceManager.getDefaultSharedPreferences(app).getString("theme_package_name", null));
        assertTrue(ShadowToast.showedToast("Theme applied, go back to desktop to use"));
    }

    @Test
    public void aDownloadedThemeOpensInTheApplyScreenAndTheHomeScreenAppliesIt() throws Exception {
        LauncherTestAccess.installPhoneApps(app);
        LauncherTestAccess.startHome(app);
        GridView grid = onlineGrid(openStore(app, "THEME"));
        // Downloaded before: its folder is in the store's folder.
        new ThemeUnpackTask("stubs/server/files/theme-config.example/themes/Aurora.zip",
                IoUtils.themeBasePath + "Aurora/", app).execute().get();

        grid.getAdapter().getView(0, null, grid).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // Because the theme's folder already exists, the tap must open the apply screen rather
        // than the download screen.
        assertEquals(ThemeApplyActivity.class.getName(), started.getComponent().getClassName());
        ThemeApplyActivity screen = Robolectric.buildActivity(ThemeApplyActivity.class, started).setup().get();
        screen.binding.applyWallpaperCheckBox.performClick();
        screen.binding.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        Widgets.waitFor(() -> screen.applyingDialog == null);

        assertEquals("com.welrovan.theme.Aurora",
                PreferenceManager.getDefaultSharedPreferences(app).getString("theme_package_name", null));
        assertTrue(ShadowToast.showedToast("Theme applied, go back to desktop to use"));
        // The theme's wallpaper, as the ticked wallpaper box asks.
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Waits until a system wallpaper bitmap has been set, since that happens asynchronously.
        Widgets.waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
    }

    @Test
    public void aLikeIsKeptWhenTheThemeIsOpenedAgain() throws Exception {
        ThemeDownloadActivity screen = openTheme(0);
        // Parses the like count shown before the click, so the expected value is that count plus
        // 1.
        int likes = Integer.parseInt(screen.binding.themeLikeNum.getText().toString());

        screen.binding.themeLikeContainer.performClick();
        // The screen is opened again from the store, so the raised count and the selected heart
        // must come from kept state, not from the first screen's views.
        ThemeDownloadActivity again = openTheme(0);

        assertEquals(String.valueOf(likes + 1), again.binding.themeLikeNum.getText().toString());
        // getCreatedFromResId identifies which drawable resource the heart icon was built from.
        assertEquals(R.drawable.ic_love_selected, shadowOf(again.binding.icLove.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPremiumThemeOpensThePrimeScreenWhileUnpaid() throws Exception {
        // Position 2 is Royal, the premium theme.
        ThemeDownloadActivity screen = openTheme(2);

        screen.binding.themeDownloadButton.performClick();

        Intent started = shadowOf(app).getNextStartedActivity();
        // Resolves where the intent goes instead of reading its component, so an implicit intent
        // also passes.
        assertEquals("com.p.ad.billing.PrimeActivity",
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        // The button's state stays 0, so no download has begun.
        assertEquals(0, screen.binding.themeDownloadButton.state);
    }
}
