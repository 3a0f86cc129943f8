/*
 * Starts the news activity by class name alone and idles the main looper so the feed's load
 * attempt settles. With no fill, the spinner is gone, the failure view shows, the classic unit is
 * invisible rather than gone, and the activity does not finish.
 */
package com.p.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news screen, started from its manifest entry, on a Taboola that never fills. */
@RunWith(RobolectricTestRunner.class)
public class NewsAdActivityTest {

    @Test
    public void anUnfilledFeedShowsTheFailureViewAndTheScreenStays() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                NewsAdActivity.class.getName());
        NewsAdActivity activity = Robolectric.buildActivity(NewsAdActivity.class, intent).setup().get();

        // Idling runs the posted callbacks, so the views show the failed load.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.loadingBar.getVisibility());
        assertEquals(View.VISIBLE, activity.failView.getVisibility());
        assertEquals(View.INVISIBLE, activity.classicUnit.getVisibility());
        assertFalse(activity.isFinishing());
    }
}
