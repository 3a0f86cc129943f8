package com.p.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;

/**
 * Keeps the widget list's previews in a database of their own, so a preview is drawn once per
 * version of its app. Bitmaps of previews that were not needed after all are kept for reuse.
 */
public class WidgetPreviewLoader {
    private static final String TABLE = "shortcut_and_widget_previews";

    /** Bitmaps of cancelled loads, reused for the next previews; shared, so locked on itself. */
    final HashSet<Bitmap> mUnusedBitmaps = new HashSet<>();
    private final SQLiteOpenHelper mDb;
    private final Context mContext;

    public WidgetPreviewLoader(Context context) {
        mContext = context;
        mDb = new SQLiteOpenHelper(context, "widgetpreviews.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // componentName holds the whole key, size suffix included; as the primary key it
                // allows one row per key.
                db.execSQL("CREATE TABLE " + TABLE + " (componentName TEXT PRIMARY KEY, version INTEGER,"
                        + " lastUpdated INTEGER, preview_bitmap BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // The previews are only a cache: a new schema drops them, and each is redrawn when
                // next shown.
                db.execSQL("DROP TABLE IF EXISTS " + TABLE);
                onCreate(db);
            }
        };
    }

    /**
     * Shows a widget's preview, width by height pixels, in the view: the stored one while its app
     * is the same version, else one drawn now (and stored, Launcher$43 kind 3). The work is done on
     * the model's worker thread; cancelling the task (the view shows another widget now) keeps the
     * preview from reaching the view.
     */
    WidgetPreviewLoader$PreviewLoadTask getPreview(LauncherAppWidgetProviderInfo info, int width, int height, ImageView view) {
        // The flip widget comes in several sizes under one provider.
        String key = info.provider.flattenToString() + "#" + info.spanX + "x" + info.spanY;
        // The versions are read here, on the caller's thread, when the preview is asked for.
        WidgetPreviewLoader$PreviewLoadTask task = new WidgetPreviewLoader$PreviewLoadTask(this, key,
                versionsOf(info.provider.getPackageName()));
        LauncherModel.runOnWorkerThread(() -> {
            Bitmap stored = readFromDb(key, task.mVersions);
            // A stored preview comes back at the size it was drawn at; width and height only shape
            // a newly drawn one.
            Bitmap preview = stored != null ? stored : drawPreview(info, width, height);
            // Not view.post: a view scrolled out of the list would get it only once it is back.
            LauncherModel.dispatchRunnable(() -> {
                if (!task.isCancelled()) {
                    view.setImageBitmap(preview);
                }
            });
            // A preview read from the database is not written again.
            if (stored == null) {
                new Launcher$43(3, task, preview).run();
            }
        });
        return task;
    }

    /** The app's version code and last update time, which a stored preview must match. */
    private long[] versionsOf(String packageName) {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
            // A row matches only when both values are equal, so after an app update the old row
            // misses and the new one replaces it under the same key.
            return new long[]{info.getLongVersionCode(), info.lastUpdateTime};
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields 0 and 0; its preview is still drawn and stored under them.
            return new long[]{0, 0};
        }
    }

    private Bitmap readFromDb(String key, long[] versions) {
        try (Cursor c = mDb.getReadableDatabase().query(TABLE, new String[]{"preview_bitmap"},
                "componentName = ? AND version = ? AND lastUpdated = ?",
                new String[]{key, String.valueOf(versions[0]), String.valueOf(versions[1])}, null, null, null)) {
            // The primary key allows at most one row.
            if (c.moveToNext()) {
                byte[] data = c.getBlob(0);
                // decodeByteArray gives null for data it cannot decode; a new preview is then
                // drawn.
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return null;
    }

    /** The widget's preview image (else its icon, else its app's icon) fitted into the middle of the bitmap. */
    private Bitmap drawPreview(LauncherAppWidgetProviderInfo info, int width, int height) {
        Bitmap bitmap = null;
        // Locked on the set itself, like every other use of it.
        synchronized (mUnusedBitmaps) {
            for (Bitmap unused : mUnusedBitmaps) {
                if (unused.getWidth() == width && unused.getHeight() == height) {
                    bitmap = unused;
                    break;
                }
            }
            // remove(null), when no size matched, leaves the set as it was.
            mUnusedBitmaps.remove(bitmap);
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            // A reused bitmap still holds its last preview; it is cleared to transparent.
            bitmap.eraseColor(0);
        }
        Drawable drawable = previewDrawable(info);
        if (drawable != null) {
            // getIntrinsicWidth and getIntrinsicHeight give -1 when the drawable has no size; 1
            // keeps the division positive.
            int w = Math.max(drawable.getIntrinsicWidth(), 1);
            int h = Math.max(drawable.getIntrinsicHeight(), 1);
            // The aspect ratio is kept, scaling up or down. Example: a 100x50 drawable into
            // 160x160 gives scale min(1.6, 3.2) = 1.6, drawn 160x80 with left 0 and top 40, so
            // bounds are (0, 40, 160, 120).
            float scale = Math.min((float) width / w, (float) height / h);
            int left = (int) (width - w * scale) / 2;
            int top = (int) (height - h * scale) / 2;
            drawable.setBounds(left, top, width - left, height - top);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    private Drawable previewDrawable(LauncherAppWidgetProviderInfo info) {
        PackageManager pm = mContext.getPackageManager();
        String packageName = info.provider.getPackageName();
        // 0 means the widget declares no such resource.
        int res = info.previewImage != 0 ? info.previewImage : info.icon;
        try {
            if (res == 0) {
                return pm.getApplicationIcon(packageName);
            }
            // This launcher's own widgets use its own resources, without asking the package
            // manager.
            Resources resources = packageName.equals(mContext.getPackageName()) ? mContext.getResources()
                    : pm.getResourcesForApplication(packageName);
            return resources.getDrawable(res, null);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    /** Stores a preview under its key, with its app's version code and last update time. */
    void writeToDb(String key, long[] versions, Bitmap preview) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality, so transparency survives the round trip.
        preview.compress(Bitmap.CompressFormat.PNG, 100, out);
        ContentValues values = new ContentValues();
        values.put("componentName", key);
        values.put("version", versions[0]);
        values.put("lastUpdated", versions[1]);
        values.put("preview_bitmap", out.toByteArray());
        // Replacing means a newer version's row overwrites the older one under the same key.
        mDb.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
