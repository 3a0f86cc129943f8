package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.wallpaper.WallpaperUtils;
import prefs.PrefsHelper;

/** The rate-for-Prime prompt's buttons: Rate goes to the store and counts a real visit; Later doesn't. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void rateOpensTheStorePageAndALongVisitEndsThePrompt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View button = new View(activity);

        // Later goes first and must start nothing, so the activity read below is the one Rate
        // started.
        new LaterClickListener(activity, true).onClick(button);
        assertNull(shadowOf(activity).getNextStartedActivity());

        new RateClickListener(activity, true).onClick(button);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Rate stamps the moment the store opened; the dismissal check measures the visit from it.
        assertTrue(WallpaperUtils.rateStartTime > 0);

        // Back from the store after more than 10 s: that counts as rated, so the prompt stops.
        WallpaperUtils.rateStartTime -= 11_000;
        WallpaperUtils.handleRatingDismissed(activity);
        // The flag defaults to true, so reading false means the prompt has been switched off.
        assertFalse(PrefsHelper.getInstance(activity).getBoolean("launcher_extra_pre_name", "show_prime_rate_flag", true));
    }
}
