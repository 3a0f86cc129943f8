/*
 * Checks the Prime status check and the offer dialog that gated settings show. Status is read from
 * flags in the launcher's preferences, so the tests set those flags directly instead of making a
 * purchase. Without a flag, the gate shows an AlertDialog whose positive button starts the
 * purchase screen by action. With a flag set, the gate shows nothing.
 */
package com.p.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.p.launcher.setting.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.wallpaper.WallpaperUtils;

/** The Prime check and the offer a gated setting shows. */
@RunWith(RobolectricTestRunner.class)
public class OsUtilTest {

    @Test
    public void primeOnlyAfterThePurchaseCodeStoresAPurchase() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A fresh Robolectric store has neither flag, so the user is not Prime.
        assertFalse(OsUtil.isPrimeUser(activity));

        // A gated setting offers Prime; Upgrade asks the purchase screen for the purchase.
        assertTrue(WallpaperUtils.showPrimeDialog(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The click's work is posted to the main looper; idling it runs that work so that the
        // start is recorded.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.welrovan.PrimeActivity", started.getAction());
        // The purchase screen is reached by action, limited to this app's own package.
        assertEquals(activity.getPackageName(), started.getPackage());

        // What BillingManager stores for a verified Prime purchase.
        LauncherPrefs.putBoolean(activity, "is_purchased", true);
        assertTrue(OsUtil.isPrimeUser(activity));
        // Clears the recorded dialog, so the null check below sees only dialogs made after this
        // point.
        ShadowDialog.reset();
        // For a Prime user the gate returns false and shows no dialog.
        assertFalse(OsUtil.showPremiumDialog(activity, "setting"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aSubscriptionAloneCountsAsPrime() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Only the subscription flag is set here; is_purchased stays unset in this test's fresh
        // store.
        LauncherPrefs.putBoolean(activity, "is_sub_user", true);
        assertTrue(OsUtil.isPrimeUser(activity));
    }
}
