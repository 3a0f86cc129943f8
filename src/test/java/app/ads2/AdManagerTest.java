package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.da.config.activity.AppRecommendActivity;
import com.p.launcher.LauncherTestAccess;
import com.p.launcher.widget.custom.Widgets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import recents.RecentApp;
import recents.RecentsStore;
import x0.RemoteConfig;

/** The mixed ads from their cached config: the networks never fill, and the house ads name apps not yet installed. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startAsAFreshProcess() throws Exception {
        // The test's application has made a manager already (or an earlier test's has): its Play
        // check is let finish and its start-up load dropped, so that only the test's start counts.
        Widgets.waitFor(() -> AdManager.profileInstallDone);
        // Also drops the delayed preload that the runner's own start posted.
        if (AdManager.handler != null) {
            AdManager.handler.removeCallbacksAndMessages(null);
        }
        // The same reset runs after each test, so the first test starts from a clean state as
        // well.
        forgetTheManager();
    }

    @After
    public void forgetTheManager() {
        // The manager and the config it read live for the process; each test starts as a fresh one.
        AdManager.instance = null;
        AdManager.application = null;
        AdManager.initDone = false;
        AdManager.managerInitialized = false;
        AdManager.profileInstallDone = false;
        // With the config cleared, the next start has to read the file again.
        RemoteConfig.json = null;
    }

    /** da_cache/da_mix.json as the config refresh leaves it: the ad list (a JSON string) and the house apps. */
    private void cacheConfig(JSONObject ad, JSONArray recents) throws Exception {
        JSONObject config = new JSONObject().put("ads", new JSONArray().put(ad).toString()).put("recents", recents);
        File file = RecentsStore.getFile(app, "da_mix.json");
        // The cache folder may not exist yet in a fresh test application.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        // Installed from Play: the only installs that request ads.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    private static JSONObject ad(String source, String pid) throws Exception {
        // Every unit is an interstitial for the home place; only the source and the pid vary
        // between them.
        return new JSONObject().put("ad_place", "home").put("ad_source", source).put("ad_type", "interstitial").put("ad_pid", pid);
    }

    /** The application starts the manager as the process starts; 5 s later it loads the config's units. */
    private AdManager startAndPreload() throws Exception {
        // Called again by hand because the reset undid the manager that the runner's own start
        // created.
        app.onCreate();
        assertTrue(AdManager.managerInitialized);
        assertEquals(app, AdManager.application);
        // Files and the install check run on real threads; the main looper takes their results.
        Widgets.waitFor(() -> RemoteConfig.json != null && AdManager.profileInstallDone);
        // Moves the main looper's clock past the 5 s preload delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Then runs whatever the preload posted in turn.
        shadowOf(Looper.getMainLooper()).idle();
        return AdManager.getInstance(app);
    }

    @Test
    public void anAdLoadReportsNoFillAndTheScreenGoesOn() throws Exception {
        // The unit's id reads the underscore as a slash: ca-app-pub-1_2 becomes ca-app-pub-1/2.
        cacheConfig(ad("admob", "ca-app-pub-1_2"), new JSONArray());
        AdManager manager = startAndPreload();

        AdItem unit = (AdItem) manager.ads.get(0);
        assertEquals("ca-app-pub-1/2", unit.adId);
        // No ad network answers under test, so the load fails and is counted as one unfilled
        // request.
        assertEquals("fail", unit.state);
        assertEquals(1, AdManager.getPrefInt(app, "daily_req_ad_no_filled"));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // With no ready unit, nothing is chosen, and showing nothing starts no screen and doesn't
        // finish this one.
        assertNull(manager.selectAd(screen));
        manager.showAd(null, screen, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theHouseAdOffersAnAppOfTheConfigThatIsNotInstalled() throws Exception {
        LauncherTestAccess.installPhoneApps(app);
        JSONArray recents = new JSONArray()
                .put(new JSONObject().put("appname", "Notes").put("pkgname", "com.example.notes"))
                .put(new JSONObject().put("appname", "Star Puzzle").put("pkgname", "com.example.puzzle")
                        .put("tracklink", "https://play.google.com/store/apps/details?id=com.example.puzzle"));
        cacheConfig(ad("zmob", "3"), recents);
        AdManager manager = startAndPreload();

        ZmobAdItem unit = (ZmobAdItem) manager.ads.get(0);
        assertTrue(unit.isAdReady());
        // Only one of the config's two apps is offered.
        assertEquals(1, unit.apps.size());
        assertEquals("com.example.puzzle", unit.apps.get(0).packageName);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Showing the house ad opens the recommend screen, with the offered app passed as its
        // extra.
        manager.showAd(unit, screen, new FrameLayout(screen));
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppRecommendActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("Star Puzzle", ((RecentApp) shown.getSerializableExtra("extra_data")).appName);
    }
}
