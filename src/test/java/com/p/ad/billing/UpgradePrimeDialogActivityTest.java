package com.p.ad.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The upgrade offer. Nothing in the app starts it any more (the class is deprecated), so it opens
 * by its manifest entry: Upgrade leads to the Prime screen, Later closes the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradePrimeDialogActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void upgradeOpensThePrimeScreenAndLaterCloses() {
        // Opened by class name, as nothing else starts it.
        Intent intent = new Intent().setClassName(app, "com.p.ad.billing.UpgradePrimeDialogActivity");
        UpgradePrimeDialogActivity offer = Robolectric.buildActivity(UpgradePrimeDialogActivity.class, intent).setup().get();

        offer.upgradeView.performClick();
        // The Prime screen is started through the application.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PrimeActivityNew.class.getName(), started.getComponent().getClassName());
        // Upgrade leaves the offer open; only Later closes it.
        assertFalse(offer.isFinishing());

        offer.laterView.performClick();
        assertTrue(offer.isFinishing());
    }
}
