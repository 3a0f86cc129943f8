package records;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps which apps were started, when and how often (table "favorite"), for the drawer's recent
 * and most used rows, and tells its listeners when that changes.
 */
public class AppRecordManager {
    /** How many apps a recent, most used or newly installed row holds. */
    private static final int MAX_COUNT = 8;
    /** Apps installed within this time count as newly installed. */
    private static final long NEW_INSTALL_WINDOW_MS = 3L * 24 * 60 * 60 * 1000;

    private static AppRecordManager sInstance;

    private final Context mContext;
    public final ArrayList<AppChangeListener> listeners = new ArrayList<>();
    /** Guarded by itself: the package-removal task prunes it off the main thread. */
    public final ArrayList<AppRecord> records = new ArrayList<>();
    public final SQLiteOpenHelper dbHelper;

    /**
     * Synchronized so two threads cannot make two managers. The application context keeps no
     * activity alive.
     */
    public static synchronized AppRecordManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppRecordManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private AppRecordManager(Context context) {
        mContext = context;
        dbHelper = new SQLiteOpenHelper(context, "app_records.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE favorite (component TEXT PRIMARY KEY, package TEXT,"
                        + " timestamp INTEGER, count INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // The first getInstance reads the whole table from disk on the calling thread.
        try (Cursor c = dbHelper.getReadableDatabase().query("favorite",
                new String[]{"component", "timestamp", "count"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                // Rows whose component string does not parse are skipped but left in the table.
                ComponentName cn = ComponentName.unflattenFromString(c.getString(0));
                if (cn != null) {
                    records.add(new AppRecord(cn, c.getLong(1), c.getInt(2)));
                }
            }
        }
    }

    /** Counts a start of the app; the launcher calls it when it starts an app. */
    public void onAppLaunched(ComponentName cn) {
        AppRecord record;
        synchronized (records) {
            record = find(cn);
            if (record == null) {
                // A new record starts at zero and is counted as its first launch below.
                record = new AppRecord(cn, 0, 0);
                records.add(record);
            }
            // Never before the newest record, so the recent row keeps launch order when the
            // clock stands still or is set back.
            long newest = 0;
            for (AppRecord r : records) {
                newest = Math.max(newest, r.timestamp);
            }
            // If the newest record says 1000 and the clock says 900, this launch gets 1001.
            record.timestamp = Math.max(System.currentTimeMillis(), newest + 1);
            record.launchCount++;
        }
        ContentValues values = new ContentValues();
        values.put("component", cn.flattenToString());
        values.put("package", cn.getPackageName());
        values.put("timestamp", record.timestamp);
        values.put("count", record.launchCount);
        // The component is the primary key, so replacing keeps one row per activity.
        dbHelper.getWritableDatabase().insertWithOnConflict("favorite", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        // Iterates a copy, so a listener may add or remove listeners while being told.
        for (AppChangeListener listener : new ArrayList<>(listeners)) {
            listener.onRecentChange();
        }
    }

    private AppRecord find(ComponentName cn) {
        for (AppRecord record : records) {
            if (record.componentName.equals(cn)) {
                return record;
            }
        }
        return null;
    }

    /** Last started first. */
    public ArrayList<AppRecord> getRecentApps() {
        return sorted((a, b) -> Long.compare(b.timestamp, a.timestamp));
    }

    /** Most often started first; a tie goes to the one started last. */
    public static final Comparator<AppRecord> MOST_USED = (a, b) -> a.launchCount != b.launchCount
            ? Integer.compare(b.launchCount, a.launchCount)
            : Long.compare(b.timestamp, a.timestamp);

    public ArrayList<AppRecord> getMostUsedApps() {
        return sorted(MOST_USED);
    }

    private ArrayList<AppRecord> sorted(Comparator<AppRecord> order) {
        ArrayList<AppRecord> list;
        synchronized (records) {
            list = new ArrayList<>(records);
        }
        Collections.sort(list, order);
        // The first MAX_COUNT are copied out, so the result is not a view over the full sorted
        // list.
        return list.size() > MAX_COUNT ? new ArrayList<>(list.subList(0, MAX_COUNT)) : list;
    }

    /**
     * Launcher activities of the apps installed (not updated) lately, newest first; the package
     * manager's install time is the record, so nothing needs storing.
     */
    public ArrayList<AppRecord> getRecentInstalledApps() {
        PackageManager pm = mContext.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // 3 days is 259,200,000 ms before now.
        long since = System.currentTimeMillis() - NEW_INSTALL_WINDOW_MS;
        ArrayList<AppRecord> list = new ArrayList<>();
        // An app with several launcher activities yields one record for each.
        for (ResolveInfo ri : pm.queryIntentActivities(main, 0)) {
            try {
                PackageInfo pi = pm.getPackageInfo(ri.activityInfo.packageName, 0);
                // Equal install and update times leave out apps updated since install, and this
                // launcher is left out.
                if (pi.firstInstallTime >= since && pi.firstInstallTime == pi.lastUpdateTime
                        && !mContext.getPackageName().equals(pi.packageName)) {
                    list.add(new AppRecord(new ComponentName(ri.activityInfo.packageName,
                            ri.activityInfo.name), pi.firstInstallTime, 0));
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // Removed while we looked: not newly installed any more.
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        return list.size() > MAX_COUNT ? new ArrayList<>(list.subList(0, MAX_COUNT)) : list;
    }
}
