package com.p.launcher.widget.custom;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.p.launcher.CellLayout;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherAppWidgetHostView;
import com.p.launcher.LauncherProvider;
import com.p.launcher.LauncherSettings.Favorites;
import com.p.launcher.LauncherTestAccess;

import java.util.function.BooleanSupplier;

/**
 * Puts a built-in widget on the home screen the way a placed widget is kept: a favorites row with
 * a fresh appWidgetId and the widget's class as provider; the home screen started again binds it.
 */
public final class Widgets {
    private static int sLastId = 100;

    private Widgets() {
    }

    /** The widget's view (the host view's child) on a page of its own after a restart. */
    public static View place(Context context, Class<?> provider, int spanX, int spanY) {
        LauncherTestAccess.startHome(context);
        ContentValues values = new ContentValues();
        values.put(Favorites._ID, context.getContentResolver().call(Favorites.CONTENT_URI,
                LauncherProvider.METHOD_NEW_ITEM_ID, null, null).getLong(LauncherProvider.KEY_RESULT));
        values.put(Favorites.ITEM_TYPE, Favorites.ITEM_TYPE_CUSTOM_APPWIDGET);
        values.put(Favorites.CONTAINER, Favorites.CONTAINER_DESKTOP);
        values.put(Favorites.SCREEN, 9);
        values.put(Favorites.CELLX, 0);
        values.put(Favorites.CELLY, 0);
        values.put(Favorites.SPANX, spanX);
        values.put(Favorites.SPANY, spanY);
        // Robolectric's host hands out 0 unless told otherwise; a device's ids start at 1.
        AppWidgetHost host = new AppWidgetHost(context, LauncherProvider.APPWIDGET_HOST_ID);
        shadowOf(host).setAppWidgetIdToAllocate(++sLastId);
        values.put(Favorites.APPWIDGET_ID, host.allocateAppWidgetId());
        values.put(Favorites.APPWIDGET_PROVIDER, new ComponentName(context, provider).flattenToString());
        context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        return find(LauncherTestAccess.startHome(context), provider);
    }

    /** Lets the main thread run until the condition holds: the stores answer on other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Lays out a list (in a sheet or a widget) at the given size, so its rows are bound. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    public static View find(Launcher launcher, Class<?> provider) {
        for (int p = 0; p < launcher.mWorkspace.getChildCount(); p++) {
            CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                View child = page.getChildAt(i);
                if (child instanceof LauncherAppWidgetHostView && provider.getName().equals(
                        ((LauncherAppWidgetHostView) child).getAppWidgetInfo().provider.getClassName())) {
                    return ((LauncherAppWidgetHostView) child).getChildAt(0);
                }
            }
        }
        return null;
    }
}
