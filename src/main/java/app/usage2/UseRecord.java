/*
 * Foreground milliseconds summed for one run of consecutive events from a single package.
 */
package app.usage2;

public final class UseRecord {
    public final long totalTimeMillis;
    public final String packageName;

    public UseRecord(String packageName, long totalTimeMillis) {
        this.packageName = packageName;
        this.totalTimeMillis = totalTimeMillis;
    }
}
