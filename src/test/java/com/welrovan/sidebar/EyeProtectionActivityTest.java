/*
 * Starts the eye-protection screen from its manifest entry and exercises its controls. With
 * overlay permission granted, the switch writes the enabled setting and attaches or detaches the
 * overlay view. It also broadcasts action_update_tools_view_eye_protection to this package with
 * the new state. Without the permission, the switch stays off and a dialog leads to the overlay
 * permission setting. The last test picks start and end times and reads them back from
 * WallpaperUtils and the labels, then checks how the seek bars map to the stored colour and
 * brightness.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.timepicker.MaterialTimePicker;
import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.wallpaper.WallpaperUtils;

import com.welrovan.sidebar.view.NightModeToggle;

/** The eye-protection screen, started from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class EyeProtectionActivityTest {

    /** The overlay is one per process; each test has a new application, so a new overlay. */
    @Before
    public void setUp() {
        // NightModeToggle keeps its overlay in the static sInstance; clearing it makes the next
        // screen build one for the new application instead of reusing the previous test's.
        ReflectionHelpers.setStaticField(NightModeToggle.class, "sInstance", null);
    }

    /**
     * Resolves the activity through its manifest declaration and runs it through setup, so its
     * views are ready for clicks.
     */
    private EyeProtectionActivity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName(context, EyeProtectionActivity.class);
        ActivityInfo info = context.getPackageManager().getActivityInfo(component, 0);
        Intent intent = new Intent().setClassName(info.packageName, info.name);
        return Robolectric.buildActivity(EyeProtectionActivity.class, intent).setup().get();
    }

    /**
     * Walks the recorded broadcasts from newest to oldest, so after two switch taps it returns the
     * second tap's intent; returns null when none has the action.
     */
    private static Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void theSwitchTurnsTheOverlayOnAndOffAndTellsTheSidebar() throws Exception {
        // Granted before the screen starts, so the first tap can attach the overlay.
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity activity = start();

        activity.switchEyeProtection.performClick();

        assertTrue(WallpaperUtils.isEyeProtectionEnabled(activity));
        assertTrue(activity.overlayView.attached);
        Intent told = lastBroadcast("action_update_tools_view_eye_protection");
        // The default false makes a broadcast without the extra fail this check.
        assertTrue(told.getBooleanExtra("eyeProtection", false));
        assertEquals(activity.getPackageName(), told.getPackage());

        activity.switchEyeProtection.performClick();

        assertFalse(WallpaperUtils.isEyeProtectionEnabled(activity));
        assertFalse(activity.overlayView.attached);
        // After the second tap the newest broadcast must carry false; the default true makes a
        // missing extra fail.
        assertFalse(lastBroadcast("action_update_tools_view_eye_protection").getBooleanExtra("eyeProtection", true));
    }

    @Test
    public void withoutTheOverlayPermissionTheSwitchStaysOffAndTheDialogOpensItsSetting() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        EyeProtectionActivity activity = start();

        activity.switchEyeProtection.performClick();

        // Without the permission the tap is undone, so the switch is unchecked and the setting
        // stays off.
        assertFalse(activity.switchEyeProtection.isChecked());
        assertFalse(WallpaperUtils.isEyeProtectionEnabled(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.request_draw_over_app),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so whatever the positive button posts runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", asked.getAction());
        // The data URI names this package, so the permission page opens for this app.
        assertEquals("package:" + activity.getPackageName(), asked.getData().toString());
    }

    /**
     * Idles and executes pending transactions so the picker fragment that the click showed is
     * added and can be found under the tag time_set.
     */
    private static MaterialTimePicker picker(EyeProtectionActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.executePendingTransactions();
        return (MaterialTimePicker) fragments.findFragmentByTag("time_set");
    }

    /**
     * Sets the time and presses OK as a user would, then idles so the save and the label update
     * run before the asserts.
     */
    private static void pick(MaterialTimePicker picker, int hour, int minute) {
        picker.setHour(hour);
        picker.setMinute(minute);
        picker.requireDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTimesFromTheirPickersAndTheFilterLevelsAreSaved() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        EyeProtectionActivity activity = start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        activity.turnOnTimeLayout.performClick();
        MaterialTimePicker start = picker(activity);
        // A fresh screen opens the start picker at hour 22; 21:05 comes back zero-padded both in
        // the saved value and in the label.
        assertEquals(22, start.getHour());
        pick(start, 21, 5);
        assertEquals("21:05", WallpaperUtils.getProtectionStartTime(activity));
        assertEquals("21:05", activity.turnOnTimeText.getText().toString());

        activity.endTimeLayout.performClick();
        MaterialTimePicker end = picker(activity);
        assertEquals(7, end.getHour());
        // The end picker opens at 7; 6:30 is saved and shown as 06:30, so a single-digit hour is
        // padded.
        pick(end, 6, 30);
        assertEquals("06:30", WallpaperUtils.getProtectionEndTime(activity));
        assertEquals("06:30", activity.turnOffTimeText.getText().toString());

        // The bars run 0 to 100; the colour is kept as 0 to 255 and the brightness as a dim amount.
        activity.colorSeekBar.setProgress(50);
        activity.brightnessSeekBar.setProgress(40);
        // Colour: 50 of 100 gives 50 × 255 / 100 = 127.5, stored as 127, so the value is cut down
        // rather than rounded.
        assertEquals(127, prefs.getInt("pref_eye_protection_color", 0));
        // Brightness 40 is kept as the dim amount 1 − 40 / 100 = 0.6.
        assertEquals(0.6f, prefs.getFloat("pref_eye_protection_brightness", 0), 0.001f);
    }
}
