package stats;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Reads the system's usage events for a time range, in the order the system keeps them.
 */
public final class UsageQuery {

    // For logging a range's bounds.
    public static final Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * begin and end are milliseconds since the epoch, as queryEvents takes them. A range with no
     * events gives an empty list.
     */
    public static ArrayList<UsageEvents.Event> query(Context context, long begin, long end) {
        ArrayList<UsageEvents.Event> events = new ArrayList<>();
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents usageEvents = manager.queryEvents(begin, end);
        while (usageEvents.hasNextEvent()) {
            // A fresh Event each time: getNextEvent fills the one it is given.
            UsageEvents.Event event = new UsageEvents.Event();
            usageEvents.getNextEvent(event);
            events.add(event);
        }
        return events;
    }
}
