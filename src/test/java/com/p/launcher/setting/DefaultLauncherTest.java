/*
 * Drives the settings page's set-as-default row under Robolectric, with the home role in two
 * states, and checks what the row starts. Each test first prepares the shadowed RoleManager,
 * because the row chooses its path from the role's state when it is tapped. The test then builds
 * the page and taps the row through Rows. It reads the system screen started for result, then
 * moves the main looper's clock forward so that the guide's delayed start is released and can be
 * read as the next started activity.
 */
package com.p.launcher.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.widget.TextView;

import com.midelor.launcherguide.GuideSetDefaultActivity;
import com.midelor.launcherguide.GuideSetDefaultSelectorActivity;
import com.midelor.launcherguide.HomeReset;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowRoleManager;

import java.time.Duration;

/** "Set as default launcher" on the settings page: the system's request or chooser, with the guide over it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherTest {
    /**
     * The Robolectric application; both the package-manager lookups and the RoleManager shadow are
     * taken from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The settings page as the menus open it, with its "set as default" row tapped. */
    private SettingsActivity tapSetDefault() {
        // Explicit intent for the settings page. Resolving it first checks that the manifest
        // declares the page, so the test fails here instead of building an undeclared screen.
        Intent intent = new Intent().setClassName(app, SettingsActivity.class.getName());
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // setup() runs create, start and resume, so the page's fragment is attached before the
        // helper looks up the row.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        Rows.tap((PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container),
                "pref_set_default_launcher");
        return settings;
    }

    /**
     * Must run before tapSetDefault, since the row reads the role state at tap time. The shadow is
     * returned so a test can also mark the role as held.
     */
    private ShadowRoleManager homeRole() {
        ShadowRoleManager roles = Shadow.extract(app.getSystemService(RoleManager.class));
        roles.addAvailableRole(RoleManager.ROLE_HOME);
        return roles;
    }

    @Test
    public void theRowAsksForTheHomeRoleAndPutsTheGuideOverTheRequest() {
        homeRole();
        SettingsActivity settings = tapSetDefault();

        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // The request code the page is expected to pass with the role request. Pinning it here
        // means a change to it fails this test.
        assertEquals(25815, request.requestCode);
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.getAction());
        assertEquals(RoleManager.ROLE_HOME, request.intent.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // The guide comes a moment later, so that it lands over the system's request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Resolving the guide's intent checks that the manifest holds the guide screen the page
        // starts.
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertNotNull(app.getPackageManager().resolveActivity(guide, 0));
        GuideSetDefaultActivity shown = Robolectric.buildActivity(GuideSetDefaultActivity.class, guide).setup().get();
        String tip = ((TextView) shown.findViewById(R.id.guide_tip)).getText().toString();
        // The tip must name the app; the tip text itself is passed as the failure message.
        assertTrue(tip, tip.contains(app.getString(R.string.app_name)));
        // A touch takes the guide away, so the system's screen below can be used.
        shown.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(shown.isFinishing());
    }

    @Test
    public void withTheRoleHeldTheHomeChooserOpensUnderTheSelectorGuide() {
        // With the role already held, the row takes the chooser path instead of asking for the
        // role.
        homeRole().addHeldRole(RoleManager.ROLE_HOME);
        SettingsActivity settings = tapSetDefault();

        ShadowActivity.IntentForResult chooser = shadowOf(settings).getNextStartedActivityForResult();
        // The request code expected for the chooser start, which differs from the 25815 used for
        // the role request.
        assertEquals(2101, chooser.requestCode);
        assertEquals(Intent.ACTION_MAIN, chooser.intent.getAction());
        assertTrue(chooser.intent.hasCategory(Intent.CATEGORY_HOME));
        // The second home activity, which makes the system ask again, is on only while the chooser opens.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, HomeReset.class)));

        // 200 ms of looper time is enough for the selector guide to be released, half of what the
        // role path is given above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent guide = shadowOf(settings).getNextStartedActivity();
        assertEquals(GuideSetDefaultSelectorActivity.class.getName(), guide.getComponent().getClassName());
        assertNotNull(app.getPackageManager().resolveActivity(guide, 0));
    }
}
