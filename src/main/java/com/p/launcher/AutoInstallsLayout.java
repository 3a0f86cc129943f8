/*
 * Turns an XML layout resource into rows of the favorites table. loadLayout walks the root's
 * direct child elements and fills the shared mValues with each one's position and span. It then
 * hands the element to parseTag, which picks a path by tag name: addFavorite for apps, or a
 * PendingWidgetParser for widgets. Each path adds the item's type and target plus an id from the
 * callback, then inserts the row through the callback. mValues is cleared at each top-level
 * element, so every row carries only that element's fields.
 */
package com.p.launcher;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import com.p.launcher.LauncherSettings.Favorites;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.URISyntaxException;

/**
 * Writes a layout described in XML into the favorites table: {@code <favorite>} names an app,
 * {@code <resolve>} takes the first of its favorites that an installed app can handle, and
 * {@code <appwidget>} a widget, each with container, screen, x and y (and spanX, spanY).
 */
public class AutoInstallsLayout {
    private static final String TAG = "AutoInstallsLayout";

    final Context mContext;
    final AppWidgetHost mAppWidgetHost;
    final LayoutParserCallback mCallback;
    final SQLiteDatabase mDb;
    final int mLayoutId;
    /**
     * The row being built, shared by loadLayout, addFavorite and PendingWidgetParser; each of them
     * writes into this one object rather than its own copy.
     */
    final ContentValues mValues = new ContentValues();

    public AutoInstallsLayout(Context context, AppWidgetHost appWidgetHost, LayoutParserCallback callback,
            SQLiteDatabase db, int layoutId) {
        mContext = context;
        mAppWidgetHost = appWidgetHost;
        mCallback = callback;
        mDb = db;
        mLayoutId = layoutId;
    }

    /** Returns how many items were written. */
    public int loadLayout(SQLiteDatabase db) {
        int count = 0;
        // The resource parser is closed by try-with-resources, whether the loop ends normally or
        // by an exception.
        try (XmlResourceParser parser = mContext.getResources().getXml(mLayoutId)) {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Depth 2 means the root's direct children; deeper elements are skipped here, and
                // a resolve's children never reach this loop because parseTag has already consumed
                // them.
                if (type != XmlPullParser.START_TAG || parser.getDepth() != 2) {
                    continue;
                }
                mValues.clear();
                // Missing attributes fall back to defaults: for example, a bare favorite element
                // with x="2" and y="3" lands on the desktop container, screen 0, at cell (2, 3)
                // with a 1x1 span.
                mValues.put(Favorites.CONTAINER, intAttr(parser, "container", Favorites.CONTAINER_DESKTOP));
                mValues.put(Favorites.SCREEN, intAttr(parser, "screen", 0));
                mValues.put(Favorites.CELLX, intAttr(parser, "x", 0));
                mValues.put(Favorites.CELLY, intAttr(parser, "y", 0));
                mValues.put(Favorites.SPANX, intAttr(parser, "spanX", 1));
                mValues.put(Favorites.SPANY, intAttr(parser, "spanY", 1));
                // Only a non-negative id counts; skipped or unknown elements return -1.
                if (parseTag(parser) >= 0) {
                    count++;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed document ends the parse early, and the returned count still includes the
            // rows already written.
            Log.e(TAG, "Bad default layout", e);
        }
        return count;
    }

    private long parseTag(XmlResourceParser parser) throws XmlPullParserException, IOException {
        switch (parser.getName()) {
            case "favorite":
                return addFavorite(parser.getAttributeValue(null, "packageName"),
                        parser.getAttributeValue(null, "className"), parser.getAttributeValue(null, "uri"));
            case "resolve": {
                long id = -1;
                int depth = parser.getDepth();
                int type;
                // At an END_TAG, getDepth equals that element's depth, so this loop reads up to
                // and including the resolve's own closing tag, skipping any deeper ones.
                while ((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
                    // The id < 0 test makes the first child that yields a row win; later children
                    // are read but ignored. Only their uri is used.
                    if (type == XmlPullParser.START_TAG && id < 0 && "favorite".equals(parser.getName())) {
                        id = addFavorite(null, null, parser.getAttributeValue(null, "uri"));
                    }
                }
                return id;
            }
            case "appwidget": {
                ComponentName cn = new ComponentName(parser.getAttributeValue(null, "packageName"),
                        parser.getAttributeValue(null, "className"));
                return widgetParser().verifyAndInsert(cn, new Bundle());
            }
            default:
                return -1;
        }
    }

    /** Writes the rows of {@code <appwidget>} tags. */
    PendingWidgetParser widgetParser() {
        return new PendingWidgetParser(this);
    }

    /** An app given by component, or the app that handles the uri's intent; -1 if none is installed. */
    private long addFavorite(String packageName, String className, String uri) {
        PackageManager pm = mContext.getPackageManager();
        ComponentName cn = null;
        // When both names are given, the component is used and any uri is ignored; getActivityInfo
        // serves only as an existence check here.
        if (packageName != null && className != null) {
            cn = new ComponentName(packageName, className);
            try {
                pm.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return -1;
            }
        } else if (uri != null) {
            try {
                // resolveActivity returns null when no installed activity handles the parsed
                // intent, so the item is skipped.
                ResolveInfo info = pm.resolveActivity(Intent.parseUri(uri, 0), 0);
                if (info == null || info.activityInfo == null) {
                    return -1;
                }
                // The row points at the resolved package's launch activity rather than the
                // activity that matched; a package with no launch intent gives null and is skipped
                // below.
                cn = launcherComponent(pm, info.activityInfo.packageName);
            } catch (URISyntaxException e) {
                return -1;
            }
        }
        // Also reached when the element gives neither both names nor a uri.
        if (cn == null) {
            return -1;
        }
        mValues.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_APPLICATION);
        mValues.put(Favorites.INTENT, AppInfo.makeLaunchIntent(cn).toUri(0));
        // An id is requested only after the app is confirmed, so skipped elements consume no ids.
        mValues.put(Favorites._ID, mCallback.generateNewItemId());
        return mCallback.insertAndCheck(mDb, mValues);
    }

    /** The launcher activity of a package that handles an intent: the icon the dock shows for it. */
    private static ComponentName launcherComponent(PackageManager pm, String packageName) {
        Intent launch = pm.getLaunchIntentForPackage(packageName);
        return launch == null ? null : launch.getComponent();
    }

    private static int intAttr(XmlResourceParser parser, String name, int def) {
        String value = parser.getAttributeValue(null, name);
        // A non-numeric value throws NumberFormatException, which loadLayout's catch does not
        // cover.
        return value == null ? def : Integer.parseInt(value);
    }

    /** Hands out ids and writes rows for the parser. */
    public interface LayoutParserCallback {
        long generateNewItemId();

        long insertAndCheck(SQLiteDatabase db, ContentValues values);
    }

    /** Writes an {@code <appwidget>} row: a widget the host binds when it is shown. */
    public static class PendingWidgetParser {
        final AutoInstallsLayout mLayout;

        public PendingWidgetParser(AutoInstallsLayout layout) {
            mLayout = layout;
        }

        public long verifyAndInsert(ComponentName cn, Bundle extras) {
            ContentValues values = mLayout.mValues;
            values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_APPWIDGET);
            // Each widget row gets a freshly allocated host id.
            values.put(Favorites.APPWIDGET_ID, mLayout.mAppWidgetHost.allocateAppWidgetId());
            // flattenToString stores the provider in package/class form.
            values.put(Favorites.APPWIDGET_PROVIDER, cn.flattenToString());
            values.put(Favorites._ID, mLayout.mCallback.generateNewItemId());
            return mLayout.mCallback.insertAndCheck(mLayout.mDb, values);
        }
    }
}
