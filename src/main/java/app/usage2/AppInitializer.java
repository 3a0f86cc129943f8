/*
 * Builds per-app foreground usage for one local calendar day from Android usage data. load queries
 * raw events and aggregated UsageStats for the day picked by the offset and keeps only foreground
 * and background events. It then splits them into runs of consecutive events from one package,
 * sums open-to-close time per run into UseRecords, and folds those into one AppUsage per package
 * that has stats. Finally it posts a message on the shared EventBus held in WallpaperUtils. The
 * lists are instance fields shared by these steps, so the steps must run in load's order; one
 * instance is kept in a static field.
 */
package app.usage2;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import model.ArrayBuffer;

import com.p.launcher.compat.CompatDrawUtils;

import wallpaper.WallpaperUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import stats.UsageQuery;

import net.AndroidLogger;

import eventbus.EventBus;

public final class AppInitializer {
    public final Context context;
    public ArrayList<UsageEvents.Event> usageEvents;  //所有的事件
    public ArrayList<UsageEvents.Event> foregroundEvents;//只留下打开app,关闭app事件
    public ArrayList<UsageStats> usageStats;  //UsageStats包含打开的app,没有顺序
    /**
     * One record per run of consecutive foreground events from the same package, so a package can
     * have several records. Cleared and refilled by computeSessions(0).
     */
    public final ArrayList<UseRecord> usageRecords = new ArrayList<>();
    /**
     * One entry per package with positive foreground time in usageStats, with totalTime summed
     * from usageRecords; rebuilt by countMatches and reordered in place by sortPackageUsages.
     */
    public final ArrayList<AppUsage> packageUsages = new ArrayList<>();

    public AppInitializer(Context context) {
        this.context = context;
    }

    public static AppInitializer instance;

    /**
     * Skips each adjacent open-then-close pair (type 1 then type 2) whose class names match. At
     * the first position that is not such a pair, the element there is removed and the whole scan
     * restarts from index 0 by recursion. Example with one class name: [open, close, open, open,
     * close] skips the first pair and removes the open at index 2. The rescan of [open, close,
     * open, close] then finds two pairs and stops.
     */
    public static void trimConsecutiveEvents(ArrayList<UsageEvents.Event> arrayList) {
        // 从前到后遍历数组
        int i = 0;
        while (i < arrayList.size() - 1) {
            // 检查当前元素和下一个元素的classname是否相同
            if (arrayList.get(i).getClassName().equals(arrayList.get(i + 1).getClassName())) {
                UsageEvents.Event event;
                if (arrayList.get(i).getEventType() != 1) {
                    UsageCompat.readEventPackage(arrayList.get(i));
                    event = arrayList.get(i);
                } else {
                    // 打开后紧跟关闭的一对事件保留，跳过这一对
                    if (arrayList.get(i + 1).getEventType() == 2) {
                        i += 2;
                        continue;
                    }
                    UsageCompat.readEventPackage(arrayList.get(i + 1));
                    event = arrayList.get(i + 1);
                }
                DateUtils.formatSameDayTime(event.getTimeStamp(),
                        System.currentTimeMillis(), DateFormat.MEDIUM, DateFormat.MEDIUM).toString();
            }
            // Also reached when the two class names differ, so the earlier of two mismatched
            // neighbours is dropped.
            arrayList.remove(i);
            trimConsecutiveEvents(arrayList);
            break;
        }
    }

    /**
     * Lazily creates the shared instance without locking; the Context from the first call is kept
     * and later ones are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AppInitializer(context);
        }
        return instance;
    }

    /**
     * Day window: offset 0 runs from local midnight today up to now, and offset n ≥ 1 covers the
     * whole local day n days back. Example for 1: end starts at now, begin becomes yesterday's
     * midnight, and end becomes one millisecond before today's midnight.
     */
    public final ArrayList<UsageEvents.Event> queryUsageEvents(int mOffset) {
        long begin, end;
        if (mOffset == 0) {
            end = System.currentTimeMillis();
            // Boundaries follow local midnight in the default time zone.
            begin = startOfLocalDay(end, 0);  //从0点到24点
        } else {
            // Stepping back n-1 days of milliseconds lands inside the day after the wanted one;
            // the next two lines take the day before that point.
            end = System.currentTimeMillis() - ((mOffset - 1) * 24L * 3600 * 1000);
            begin = startOfLocalDay(end, -1);
            end = startOfLocalDay(end, 0) - 1;
        }

        ArrayList<UsageEvents.Event> arrayList = UsageQuery.query(context, begin, end);
        return arrayList;
    }

    /**
     * Truncates time to midnight in the default time zone, then moves dayShift days through
     * Calendar, so days that are not 24 hours long still land on a midnight.
     */
    private static long startOfLocalDay(long time, int dayShift) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, dayShift);
        return cal.getTimeInMillis();
    }

    /**
     * Keeps, in original order, only type 1 (moved to foreground) and type 2 (moved to background)
     * events; usageEvents must already be set by load.
     */
    public final ArrayList<UsageEvents.Event> filterForegroundEvents() {
        ArrayList<UsageEvents.Event> array = new ArrayList<>();
        for (int i = 0; i < usageEvents.size(); i++) {
            if (usageEvents.get(i).getEventType() == 2
                    || usageEvents.get(i).getEventType() == 1) {
                array.add(usageEvents.get(i));
            }
        }
        return array;
    }

    /**
     * Uses the same day window as queryUsageEvents and keeps only aggregated per-package stats
     * with positive foreground time, in map iteration order.
     */
    public final ArrayList<UsageStats> queryUsageStats(int mOffset) {
        long begin, end;
        if (mOffset == 0) {
            end = System.currentTimeMillis();
            begin = startOfLocalDay(end, 0);  //从0点到24点
        } else {
            end = System.currentTimeMillis() - ((mOffset - 1) * 24L * 3600 * 1000);
            begin = startOfLocalDay(end, -1);
            end = startOfLocalDay(end, 0) - 1;
        }
        ArrayList<UsageStats> useUsageStatslist = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        for (Map.Entry<String, UsageStats> entry : usageStatsManager.queryAndAggregateUsageStats(begin, end)
                .entrySet()) {
            UsageStats usageStats = entry.getValue();
            if (usageStats.getTotalTimeInForeground() > 0) {
                useUsageStatslist.add(usageStats);
                UsageCompat.readStatsPackage(usageStats);
                UsageCompat.readForegroundTime(usageStats);
            }
        }
        return useUsageStatslist;
    }

    /**
     * Sorts the packageUsages field itself, largest totalTime first, and returns that same list
     * rather than a copy.
     */
    public final ArrayList<AppUsage> sortPackageUsages() {
        // 根据AppUsage里的time对packageUsages排序
        ArrayList<AppUsage> list = packageUsages;
        Collections.sort(list, new UsageTimeComparator());
        return list;
    }


    /**
     * Order matters: computeSessions reads foregroundEvents, countMatches reads usageRecords and
     * usageStats, and computeLaunch reads foregroundEvents again.
     */
    public final void load(int mOffset) {
        usageEvents = queryUsageEvents(mOffset);
        usageStats = queryUsageStats(mOffset);

        // With no events the session steps are skipped: one ArrayBuffer(6) is posted, plus a
        // second one when the stats are empty too.
        if (usageEvents == null || usageEvents.size() == 0) {
            if (WallpaperUtils.progressDialog == null) {
                WallpaperUtils.progressDialog = new EventBus();
            }
            WallpaperUtils.progressDialog.post(new ArrayBuffer(6));
            if (usageStats == null || usageStats.size() == 0) {
                if (WallpaperUtils.progressDialog == null) {
                    WallpaperUtils.progressDialog = new EventBus();
                }
                WallpaperUtils.progressDialog.post(new ArrayBuffer(6));
            }
            return;
        }


        foregroundEvents = filterForegroundEvents();
        computeSessions(0);

        countMatches();

        computeLaunch();
    }

    /**
     * Example: events [open A at 0, close A at 100, open B at 100, close B at 250] give a first
     * call over indices 0–1 with usedIndex 2 and record (A, 100). A recursive call from 2 covers
     * 2–3 with record (B, 150), and then usedIndex 3 is not below 3, so it stops.
     */
    public final void computeSessions(int mIndex) {
        if (mIndex == 0 && usageRecords != null) {
            usageRecords.clear();
        }

        String pkgName = null;
        ArrayList<UsageEvents.Event> array = new ArrayList();
        int usedIndex = 0;
        // Collects the run starting at mIndex whose package matches the first event's. usedIndex
        // becomes the first index of another package, or the last index when the run reaches the
        // end.
        for (int i = mIndex; i < foregroundEvents.size(); i++) {
            if (i == mIndex) {
                CompatDrawUtils.markEvent(foregroundEvents.get(i));
                pkgName = foregroundEvents.get(i).getPackageName();
                array.add(foregroundEvents.get(i));
            } else if (pkgName != null) {
                if (!pkgName.equals(foregroundEvents.get(i).getPackageName())) {
                    usedIndex = i;
                    break;
                }
                array.add(foregroundEvents.get(i));
                if (i == foregroundEvents.size() - 1) {
                    usedIndex = i;
                }
            }
        }
        //对array数组进行处理，使array数组中相邻的事件不会对同一个app进行打开或关闭操作
        trimConsecutiveEvents(array);
        long totalTimeForeground = 0;
        // Sums over pairs at (0,1), (2,3) and so on, counting only an open (1) followed by a close
        // (2); any other pair adds nothing.
        for (int i = 1; i < array.size(); i += 2) {
            if (array.get(i).getEventType() == 2 && array.get(i - 1).getEventType() == 1) {
                //这里默认事件已经按照先是打开app事件,再是关闭事件的顺序排列了
                totalTimeForeground += array.get(i).getTimeStamp() - array.get(i - 1).getTimeStamp();
            }
        }
        usageRecords.add(new UseRecord(pkgName, totalTimeForeground));

        // Stops when the next start would not move forward; for example, a single event at index 0
        // leaves usedIndex at 0.
        if (usedIndex <= mIndex) {
            Log.e("UseTimeDataManager", "usedIndex未正确递增，避免死循环: startIndex=" + mIndex + ", usedIndex=" + usedIndex);
            return;
        }
        // A run ending at the last index sets usedIndex to size-1, which ends the recursion here.
        if (usedIndex < foregroundEvents.size() - 1) {
            computeSessions(usedIndex);
        }
    }

    /**
     * Example: records (A,100), (B,150), (A,30) with stats for A only give AppUsage A with
     * totalTime 130 and matchCount 2. B gets no entry, because only packages in usageStats are
     * added.
     */
    public final void countMatches() {
        if (usageStats != null && !usageStats.isEmpty()) {
            packageUsages.clear();
            for (int i = 0; i < usageStats.size(); i++) {
                String packageName = usageStats.get(i).getPackageName();
                long totalTime = 0;
                for (int j = 0; j < usageRecords.size(); j++) {
                    if (usageRecords.get(j).packageName.equals(packageName)) {
                        totalTime += usageRecords.get(j).totalTimeMillis;
                    }
                }
                packageUsages.add(new AppUsage(0, totalTime, usageStats.get(i).getPackageName()));
            }
        }
        for (int i = 0; i < packageUsages.size(); i++) {
            String packageName = packageUsages.get(i).packageName;
            for (int j = 0; j < usageRecords.size(); j++) {
                // TextUtils.equals treats two nulls as equal, unlike the String.equals used in the
                // first loop.
                if (TextUtils.equals(packageName, usageRecords.get(j).packageName)) {
                    packageUsages.get(i).matchCount++;
                }
            }
        }
    }

    /**
     * Marks the first and last foreground events through CompatDrawUtils, then posts an
     * AndroidLogger built with 9 on the shared bus, creating the bus if it is still null.
     */
    public final void computeLaunch() {
        AndroidLogger logger = new AndroidLogger(9);

        if (foregroundEvents != null && foregroundEvents.size() > 0) {
            CompatDrawUtils.markEventBoundary(foregroundEvents.get(0));
            CompatDrawUtils.markEventBoundary(foregroundEvents.get(foregroundEvents.size() - 1));
        }
        if (WallpaperUtils.progressDialog == null) {
            WallpaperUtils.progressDialog = new EventBus();
        }
        WallpaperUtils.progressDialog.post(logger);
    }
}
