package com.p.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientImpl;
import com.p.launcher.setting.LauncherPrefs;
import com.p.launcher.setting.SettingsActivity;
import com.p.launcher.util.OsUtil;
import com.welrovan.plauncher.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Prime screen as the settings hub offers it: it shows its feature cards and the plans, and with the billing
 * stand-in (no products, no purchase it can verify) nothing makes the user Prime.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A Play Store billing service for BillingManager to bind, as a phone with Play has. */
    private void installPlayBilling() {
        // The Play billing component, its bind action and a bare Binder, so the bind
        // BillingManager makes finds a service.
        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.BillingService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        shadowOf(app).setComponentNameAndServiceForBindService(service, new Binder());
    }

    @After
    public void forgetPurchases() {
        // Recorded purchases live in static state, so they are cleared after each test so they
        // don't reach the next one.
        BillingClientImpl.clearPurchasesForTest();
    }

    @Test
    public void theOfferedScreenShowsThePlansAndARecordedPurchaseIsRefused() throws Exception {
        installPlayBilling();
        // A purchased, acknowledged purchase with a signature. The screen must still refuse it,
        // because it fails the licence check.
        BillingClientImpl.recordPurchaseForTest("{\"productId\":\"oreo_p_prime_key\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "c2lnbmF0dXJl");
        // The hub offers Prime on every fifth opening.
        LauncherPrefs.putInt(app, 4, "pref_setting_show_prime_times");
        // With the counter at 4 this opening is the fifth, so the hub starts the Prime screen
        // during setup.
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Intent offered = shadowOf(hub).getNextStartedActivity();
        assertEquals(PrimeActivityNew.class.getName(), offered.getComponent().getClassName());

        PrimeActivityNew prime = Robolectric.buildActivity(PrimeActivityNew.class, offered).setup().get();
        // Delivers the billing connection and the product and purchase query callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, prime.findViewById(R.id.one_time_buy_container).getVisibility());
        // The carousel holds a card for each of the screen's seven features, the first one showing.
        RecyclerView features = prime.binding.recyclerView;
        assertEquals(7, features.getAdapter().getItemCount());
        assertEquals("Ad-Free", ((TextView) features.getChildAt(0).findViewById(R.id.feature_title)).getText().toString());
        // Width above 0 shows the card was laid out. Width below the carousel's shows it takes
        // only part of the row.
        assertTrue(features.getChildAt(0).getWidth() > 0 && features.getChildAt(0).getWidth() < features.getWidth());
        // No product details come back, so the yearly plan keeps its label without a price.
        assertEquals("Yearly plan", ((TextView) prime.findViewById(R.id.year_sub_textview)).getText().toString());

        // The purchase query reached the screen (it always writes is_sub_user), but the purchase
        // failed the licence check, so it counts for nothing.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("is_sub_user"));
        // The recorded purchase was dropped, so BillingManager holds none.
        assertTrue(prime.getBillingManager().purchases.isEmpty());
        assertFalse(OsUtil.isPrimeUser(prime));

        // Buying finds no product to buy: the loading dialog gives way to the failure dialog.
        prime.findViewById(R.id.one_time_buy_container).performClick();
        // Lets the loading dialog close and the failure dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failure.isShowing());
        // The title is read through appcompat's alertTitle id, where AlertDialog puts it.
        assertEquals(app.getString(R.string.prime_fail),
                ((TextView) failure.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertFalse(OsUtil.isPrimeUser(prime));
    }

    @Test
    public void theOfferActionHandsOverToTheScreenThatServes() {
        // OsUtil's offer and the store start the purchase screen by action.
        Intent offer = new Intent("com.welrovan.PrimeActivity").setPackage(app.getPackageName());
        // Resolved within this app's package only, set on the intent above.
        ResolveInfo target = app.getPackageManager().resolveActivity(offer, 0);
        // The action resolves to PrimeActivity, not PrimeActivityNew.
        assertEquals(PrimeActivity.class.getName(), target.activityInfo.name);

        PrimeActivity plain = Robolectric.buildActivity(PrimeActivity.class, offer).setup().get();
        // PrimeActivity only forwards: it starts PrimeActivityNew and finishes at once.
        assertTrue(plain.isFinishing());
        assertEquals(PrimeActivityNew.class.getName(),
                shadowOf(plain).getNextStartedActivity().getComponent().getClassName());
    }
}
