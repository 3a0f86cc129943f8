/*
 * Tests that the started home screen handles the apply-theme broadcast. It stores the theme's
 * package in the default shared preferences and broadcasts a finish action back to this app.
 * startHomeAndListen starts the home screen and registers a collecting receiver for the finish
 * action. sendApply then sends the apply intent to the app's own package and drains the main
 * looper, the launcher model's worker looper and the main looper again, so work handed between
 * those threads has finished before the test asserts.
 */
package com.welrovan.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.p.launcher.LauncherModel;
import com.p.launcher.LauncherTestAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A store screen's apply broadcast reaches the running home screen, which takes the theme and answers. */
@RunWith(RobolectricTestRunner.class)
public class LauncherThemeReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every finish broadcast the receiver gets, in arrival order; the tests count it to tell an
     * answer from silence.
     */
    private final List<Intent> answers = new ArrayList<>();

    /** The home screen started, and a receiver where the apply screen has its own (ActionReceiver kind 2). */
    private void startHomeAndListen() {
        LauncherTestAccess.installPhoneApps(context);
        LauncherTestAccess.startHome(context);
        // Registered as not exported, so only broadcasts from inside this app reach it.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter(context.getPackageName() + "_THEME_APPLY_FINISH_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void sendApply(String themePackage) {
        // What ThemeApplyActivity sends for a downloaded theme.
        Intent apply = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
        apply.putExtra("EXTRA_THEME_FILE_NAME", "Aurora");
        apply.putExtra("EXTRA_THEME_PKG", themePackage);
        apply.putExtra("EXTRA_THEME_NAME", "Aurora");
        // setPackage makes the broadcast explicit to this app, so only its own receivers get it.
        apply.setPackage(context.getPackageName());
        context.sendBroadcast(apply);
        // Main first so the broadcast is delivered, then the worker for anything it posted there,
        // then main again for anything the worker posted back.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(LauncherModel.getWorkerLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String themeInUse() {
        // Null means no theme was ever stored under this key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_package_name", null);
    }

    @Test
    public void theHomeScreenTakesAnAppliedThemeAndAnswersTheStore() {
        startHomeAndListen();
        sendApply("com.welrovan.theme.Aurora");
        assertEquals("com.welrovan.theme.Aurora", themeInUse());
        assertEquals(1, answers.size());
        // The answer is addressed to this app's own package.
        assertEquals(context.getPackageName(), answers.get(0).getPackage());
    }

    @Test
    public void anApplyWithoutAThemeIsIgnored() {
        startHomeAndListen();
        sendApply(null);
        // A null theme package leaves the preference unset and sends no answer.
        assertNull(themeInUse());
        assertTrue(answers.isEmpty());
    }
}
