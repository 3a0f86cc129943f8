/*
 * Checks that TimeChangeNotifier turns the system's time-changed, date-changed and time-tick
 * broadcasts into the matching TimeChangeListener calls, and that it stops after unregister. The
 * Recorder appends one word per call, so the string shows which methods ran and in what order.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System time broadcasts reach a registered TimeChangeListener on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class TimeChangeNotifierTest {

    /**
     * removeSecondUpdate records nothing, so only the three broadcast-driven calls appear in
     * calls.
     */
    static final class Recorder implements TimeChangeListener {
        final StringBuilder calls = new StringBuilder();
        @Override public void onDateChange() { calls.append("date "); }
        @Override public void onTimeChange() { calls.append("time "); }
        @Override public void onTimeTick() { calls.append("tick "); }
        @Override public void removeSecondUpdate() { }
    }

    @Test
    public void timeDateAndTickBroadcastsReachListener() {
        Context context = RuntimeEnvironment.getApplication();
        Recorder listener = new Recorder();
        // The receiver is kept for the process, on an earlier test's application: this one gets its own.
        TimeChangeNotifier.receiver = null;
        TimeChangeNotifier.register(context, listener);

        context.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        context.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The broadcasts are delivered through the main looper; idling it runs them, and the
        // expected string shows they arrive in the order sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The trailing space comes from each append, so three words with a space each is the full
        // expected text.
        assertEquals("time date tick ", listener.calls.toString());

        // An unregistered listener hears nothing more.
        TimeChangeNotifier.unregister(listener);
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("time date tick ", listener.calls.toString());
    }
}
