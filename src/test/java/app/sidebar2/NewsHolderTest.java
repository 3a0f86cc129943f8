package app.sidebar2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sidebar's news card, built as the sidebar builds it, on a Taboola that never fills. */
@RunWith(RobolectricTestRunner.class)
public class NewsHolderTest {

    @Test
    public void anUnfilledFeedShowsTheFailureViewAndCountsAsNotLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflating against a LinearLayout without attaching gives the card a list row's layout
        // params, as the sidebar builds it.
        View card = LayoutInflater.from(context).inflate(R.layout.sidebar_taboola_item,
                new LinearLayout(context), false);
        NewsHolder holder = new NewsHolder(context, card);

        // Runs the work the holder posted to the main thread, so the unfilled feed is handled
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, holder.progressBar.getVisibility());
        assertEquals(View.GONE, holder.scrollView.getVisibility());
        assertEquals(View.VISIBLE, holder.failView.getVisibility());
        // -1 makes the sidebar fetch again the next time it opens.
        assertEquals(-1L, holder.loadStartTime);
    }
}
