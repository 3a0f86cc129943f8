/*
 * Checks AdsManager.isLowEndDevice against Build.VERSION.CODENAME: "REL" counts as not low-end and
 * "Go" as low-end. The codename is overwritten by reflection, and the @After hook restores it for
 * later tests in the process.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Which devices the ironSource ads are kept off. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * This is read when the test instance is built, before any test has changed it.
     */
    private final String codename = Build.VERSION.CODENAME;

    @After
    public void restoreCodename() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "CODENAME", codename);
    }

    @Test
    public void aReleaseBuildShowsAdsAndAGoBuildDoesNot() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "CODENAME", "REL");
        assertFalse(AdsManager.isLowEndDevice());

        ReflectionHelpers.setStaticField(Build.VERSION.class, "CODENAME", "Go");
        assertTrue(AdsManager.isLowEndDevice());
    }
}
