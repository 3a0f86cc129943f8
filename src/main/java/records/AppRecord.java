package records;

import android.content.ComponentName;

/**
 * One app's launch record: which activity, when it was last started (or installed, for the
 * recently installed list) and how often it was started.
 */
public class AppRecord {
    public final ComponentName componentName;
    public final String packageName;
    /**
     * The start time for launch records, the install time for recently installed apps; those keep
     * launchCount 0.
     */
    public long timestamp;
    public int launchCount;

    public AppRecord(ComponentName componentName, long timestamp, int launchCount) {
        this.componentName = componentName;
        this.packageName = componentName.getPackageName();
        this.timestamp = timestamp;
        this.launchCount = launchCount;
    }
}
