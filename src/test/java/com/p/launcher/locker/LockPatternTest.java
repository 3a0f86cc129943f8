/*
 * Tests the lock pattern flows through real activities under Robolectric. Each flow starts from
 * the launcher, a plain host activity or the security settings screen. It then takes the activity
 * that was started for a result, builds that activity and draws patterns on its LockPatternView
 * with made-up touch events. Drawing the same pattern twice in the chooser saves it, and after
 * that the unlock screen accepts only that pattern before it starts the locked app. Preferences
 * and launch records written in one step are read by the next, so the steps within a test depend
 * on their order.
 */
package com.p.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.p.launcher.BubbleTextView;
import com.p.launcher.HideAppsShowActivity;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestAccess;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.setting.Rows;
import com.p.launcher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import records.AppRecordManager;

/**
 * The lock patterns: set twice in ChooseLockPattern, then the app lock's alone opens a locked app
 * from the home screen, and the hidden apps' alone opens the hidden apps.
 */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
    /**
     * A bare activity, set up for each test instance, serves as the context and starter for flows
     * that need no launcher.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private static <T extends Activity> T startedForResult(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Checks which class was started before building it.
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // The manifest must hold what the app starts.
        assertEquals(1, from.getPackageManager().queryIntentActivities(started.intent, 0).size());
        // Clears the recorded starts, so later getNextStartedActivity calls see only what follows.
        shadowOf(from.getApplication()).clearNextStartedActivities();
        // Building from the captured intent gives the activity the same extras the caller set.
        ActivityController<T> controller = Robolectric.buildActivity(cls, started.intent).setup().visible();
        return controller.get();
    }

    /** Taps the app icon with that label among the view's descendants. */
    private static boolean tap(View view, String label) {
        // Depth-first search that stops at the first match, so one icon at most is tapped. The
        // result tells the caller whether any matched.
        if (view instanceof BubbleTextView && label.contentEquals(((BubbleTextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static LockPatternView patternView(Activity activity) {
        // Expects the content's first child to be a group whose second child is the pattern view.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        LockPatternView view = (LockPatternView) root.getChildAt(1);
        // A fixed 900 by 900 layout gives cellCenterX and cellCenterY usable coordinates without a
        // real layout pass.
        view.layout(0, 100, 900, 1000);
        return view;
    }

    /**
     * Cells are given by index: the first gets a down event, the rest get moves, and an up at the
     * last cell ends the pattern.
     */
    private static void draw(LockPatternView view, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    view.cellCenterX(cells[i]), view.cellCenterY(cells[i]), 0));
        }
        int last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                view.cellCenterX(last), view.cellCenterY(last), 0));
    }

    /** The home screen with the app lock's pattern set (drawn twice) and Maps locked. */
    private Launcher homeWithMapsLocked() {
        LauncherTestAccess.installPhoneApps(host);
        Launcher launcher = LauncherTestAccess.startHome(host);
        // The chooser needs the same pattern twice; after the second draw it finishes with
        // RESULT_OK.
        ChooseLockPattern.startChooseLockActivity(launcher, 1103);
        ChooseLockPattern choose = startedForResult(launcher, ChooseLockPattern.class);
        draw(patternView(choose), 0, 1, 2, 5, 8);
        draw(patternView(choose), 0, 1, 2, 5, 8);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // AppLockActivity's choice: Maps is locked.
        LauncherPrefs.putString(host, "pref_app_lock_selected_apps", "com.example.maps/com.example.maps.MainActivity;");
        return launcher;
    }

    @Test
    public void theChosenPatternUnlocksALockedAppWhereverItIsTappedAndNoOtherDoes() {
        Launcher launcher = homeWithMapsLocked();

        // Tapped on the pages, it asks first; only the right pattern starts it.
        assertTrue(tap(launcher.mWorkspace, "Maps"));
        UnlockPatternActivity unlock = startedForResult(launcher, UnlockPatternActivity.class);
        // Four cells of the saved five are wrong: the unlock screen stays open and starts nothing.
        draw(patternView(unlock), 0, 1, 2, 5);
        assertFalse(unlock.isFinishing());
        assertNull(shadowOf(unlock).getNextStartedActivity());
        // The full pattern starts the app from the unlock screen and sets RESULT_OK for the
        // launcher.
        draw(patternView(unlock), 0, 1, 2, 5, 8);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MainActivity"),
                shadowOf(unlock).getNextStartedActivity().getComponent());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // Started through the unlock screen, it is recorded as any start from the launcher.
        assertEquals("com.example.maps",
                AppRecordManager.getInstance(launcher).getRecentApps().get(0).componentName.getPackageName());

        // In the drawer too (with "Lock after leaving the app", the default, every tap asks); an
        // app not locked starts at once.
        launcher.showAppsView(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Maps in the drawer opens the unlock screen again, while Notes starts directly.
        tap(launcher.mAppsView, "Maps");
        startedForResult(launcher, UnlockPatternActivity.class);
        tap(launcher.mAppsView, "Notes");
        assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withLockAfterScreenOffAnUnlockedAppStartsWithoutAskingUntilTheScreenTurnsOff() {
        Launcher launcher = homeWithMapsLocked();
        // With the screen-off lock time, one unlock lasts until a screen-off broadcast.
        LauncherPrefs.putString(host, "pref_app_lock_time", "pref_app_lock_time_turns_off");

        assertTrue(tap(launcher.mWorkspace, "Maps"));
        draw(patternView(startedForResult(launcher, UnlockPatternActivity.class)), 0, 1, 2, 5, 8);
        // The second tap starts Maps directly, with no unlock screen.
        assertTrue(tap(launcher.mWorkspace, "Maps"));
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        // Idling after the broadcast lets the receiver run before the next tap.
        launcher.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tap(launcher.mWorkspace, "Maps"));
        startedForResult(launcher, UnlockPatternActivity.class);
    }

    @Test
    public void lockingHiddenAppsSetsThePatternTheHideAppsEntryAsksFor() {
        LauncherTestAccess.installPhoneApps(host);
        // The lock is a Prime feature.
        LauncherPrefs.putBoolean(host, "is_purchased", true);
        ActivityController<CommonSecurityAndPrivacyPrefActivity> security =
                Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class).setup();
        PreferenceFragment page = (PreferenceFragment) security.get().getFragmentManager().findFragmentById(R.id.fragment_container);
        SwitchPreference lock = (SwitchPreference) page.findPreference("pref_common_lock_hidden_app");

        // Back without a pattern: the lock is off again.
        Rows.tap(page, "pref_common_lock_hidden_app");
        startedForResult(security.get(), ChooseLockPattern.class);
        security.pause().resume();
        assertFalse(lock.isChecked());

        Rows.tap(page, "pref_common_lock_hidden_app");
        ChooseLockPattern choose = startedForResult(security.get(), ChooseLockPattern.class);
        // The hidden apps get their own pattern, drawn twice.
        draw(patternView(choose), 0, 3, 6, 7);
        draw(patternView(choose), 0, 3, 6, 7);
        security.pause().resume();
        assertTrue(lock.isChecked());
        // The app lock's pattern is another.
        assertEquals("", LauncherPrefs.getStringCustomDefault(host, "pref_app_lock_unlock_pattern", ""));

        Launcher launcher = LauncherTestAccess.startHome(host);
        launcher.showAppsView(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        launcher.mAppsView.mMenuView.performClick();
        // Row 0 of the drawer menu now opens the unlock screen first.
        shadowOf(host.getApplication()).getLatestListPopupWindow().performItemClick(0);
        UnlockPatternActivity unlock = startedForResult(launcher, UnlockPatternActivity.class);
        draw(patternView(unlock), 0, 3, 6, 7);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // Passes the unlock result back to the launcher by hand; the launcher then starts the
        // hidden apps screen.
        shadowOf(launcher).receiveResult(unlock.getIntent(), Activity.RESULT_OK, null);
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPatternShorterThanFourDotsIsNotTakenAndUnsetGuardsStayShut() {
        ChooseLockPattern.startChooseLockActivity(host, 1103);
        ChooseLockPattern choose = startedForResult(host, ChooseLockPattern.class);
        // Three dots are fewer than the four needed, so neither draw saves anything and the
        // chooser stays open.
        draw(patternView(choose), 0, 1, 2);
        draw(patternView(choose), 0, 1, 2);
        assertFalse(choose.isFinishing());
        assertEquals("", LauncherPrefs.getStringCustomDefault(host, "pref_app_lock_unlock_pattern", ""));

        // The hidden apps' guard with no pattern saved opens for nothing.
        UnlockPatternActivity.startUnlockActivity(host, null, null, 1101);
        UnlockPatternActivity unlock = startedForResult(host, UnlockPatternActivity.class);
        // With no pattern saved, a drawing does not unlock: the screen stays open and the result
        // stays canceled.
        draw(patternView(unlock), 0, 1, 2);
        assertFalse(unlock.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlock).getResultCode());
    }
}
