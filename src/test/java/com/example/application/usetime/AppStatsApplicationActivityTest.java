/*
 * Robolectric tests of the usage-time screen. The first test grants usage access through the
 * AppOpsManager shadow and shifts the default time zone so that local midnight falls before the
 * UTC day. It then feeds resume/pause event pairs and usage stats into the UsageStatsManager
 * shadow, starts the activity, and polls the main looper until the list holds two rows before
 * checking order, duration, count and the pie's total. The second test denies access, hands show()
 * a list directly and draws the pie to read its angles. The time zone is JVM-wide, so it is
 * restored in a finally block.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.usage2.AppUsage;
import com.example.application.usetime.View.AnnularView;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** Today's usage screen lists the apps from UsageStatsManager's events, most used first. */
@RunWith(RobolectricTestRunner.class)
public class AppStatsApplicationActivityTest {

    @Test
    public void listsTodaysAppsFromUsageEvents() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        UsageStatsManager manager = context.getSystemService(UsageStatsManager.class);
        ShadowUsageStatsManager shadow = shadowOf(manager);
        long now = System.currentTimeMillis();
        // The screen counts today from local midnight up to now. In a zone whose day began more
        // than the events' 12 minutes before the UTC day, counting from UTC midnight misses them
        // (late in the UTC day, a zone 12 hours behind is taken and the events fall in both days).
        long minutesLeft = (86400000L - now % 86400000L) / 60000;
        // A zone N minutes ahead starts its day N minutes before UTC midnight. N must exceed the
        // roughly 12 minutes the data spans, and it must stay below minutesLeft so that local
        // "now" is still in the same local day. For example, at 20:00 UTC minutesLeft is 240 and N
        // is 120. With fewer than 26 minutes left no such N exists, so -720 is used instead.
        long ahead = minutesLeft >= 26 ? Math.min(720, minutesLeft / 2) : -720;
        TimeZone zone = TimeZone.getDefault();
        // %+03d gives a signed two-digit hour and the absolute remainder gives the minutes: 120
        // becomes "GMT+02:00" and -720 becomes "GMT-12:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:%02d", ahead / 60, Math.abs(ahead % 60))));
        try {
            // Calendar.getInstance reads the default zone just set, so the fields cleared below
            // give local midnight in that zone.
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(now);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long dayStart = day.getTimeInMillis();
            // mail is in front twice (1 + 2 min), maps once for 5 min.
            open(shadow, "com.example.mail", dayStart + 1000, 60000);
            // Maps is in front for 300000 ms (5 min) in one visit. Mail's two visits total 60000 +
            // 120000 ms (3 min), so Maps ranks first.
            open(shadow, "com.example.maps", dayStart + 100000, 300000);
            open(shadow, "com.example.mail", dayStart + 500000, 120000);
            // Both apps get the same 60000 ms foreground total here, so the order and the minutes
            // asserted below cannot come from these stats.
            for (String pkg : new String[] {"com.example.mail", "com.example.maps"}) {
                shadow.addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                        .setPackageName(pkg).setFirstTimeStamp(dayStart).setLastTimeStamp(dayStart + 700000)
                        .setTotalTimeInForeground(60000).build());
            }

            AppStatsApplicationActivity activity = Robolectric.buildActivity(AppStatsApplicationActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.usage_list);
            // Loading finishes off the main thread, so this waits up to 250 × 20 ms (5 s), idling
            // the main looper each round to run posted results.
            for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, list.getAdapter().getItemCount());
            // Measuring and laying out makes the RecyclerView create its row views, which
            // getChildAt needs.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            TextView first = list.getChildAt(0).findViewById(R.id.use_time);
            assertEquals(" 5 min", first.getText().toString());
            // The second row is Mail, opened twice.
            assertEquals(" 2", ((TextView) list.getChildAt(1).findViewById(R.id.use_count)).getText().toString());
            // 5 min for Maps plus 1 + 2 min for Mail gives 8.
            assertTrue(activity.pieView.useMinutes == 8);
        } finally {
            // Restored even if an assertion fails, so later tests see the original zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void drawsThePieWhenEveryAppIsUnderASlice() {
        // Without usage access the screen loads nothing itself, so only the list below is shown.
        Context context = RuntimeEnvironment.getApplication();
        // MODE_IGNORED withholds usage access, so only the list passed to show() is drawn.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppStatsApplicationActivity activity = Robolectric.buildActivity(AppStatsApplicationActivity.class).setup().get();
        // 25 equal apps give 14.4 degrees each, below the 17 a slice of its own needs, so the
        // whole pie is the "other" slice, which starts at the top with no slice before it.
        ArrayList<AppUsage> usages = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            usages.add(new AppUsage(1, 60000, "com.example.app" + i));
        }
        activity.show(usages);
        AnnularView pie = activity.pieView;
        // A view only draws after measure and layout; drawing into a bitmap runs the code that
        // sets startAngle and sweepAngle.
        pie.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY));
        pie.layout(0, 0, 1080, 1080);
        pie.draw(new Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)));
        // -90 degrees is the top of the circle, and 360 covers the whole ring.
        assertEquals(-90f, pie.startAngle, 0.01f);
        assertEquals(360f, pie.sweepAngle, 0.01f);
    }

    /**
     * Records one foreground span as an ACTIVITY_RESUMED event at `at` and an ACTIVITY_PAUSED
     * event `millis` later, both on the same class.
     */
    private static void open(ShadowUsageStatsManager shadow, String pkg, long at, long millis) {
        shadow.addEvent(EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(at).setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
        shadow.addEvent(EventBuilder.buildEvent().setPackage(pkg).setClass(pkg + ".Main")
                .setTimeStamp(at + millis).setEventType(UsageEvents.Event.ACTIVITY_PAUSED).build());
    }
}
