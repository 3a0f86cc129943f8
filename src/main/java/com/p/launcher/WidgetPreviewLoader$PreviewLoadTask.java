package com.p.launcher;

import android.graphics.Bitmap;

/**
 * One preview being drawn for the widget list; when it is drawn, Launcher$43 kind 3 stores it, or
 * keeps its bitmap for reuse if the task was cancelled meanwhile (the list scrolled past it).
 */
final class WidgetPreviewLoader$PreviewLoadTask {
    final WidgetPreviewLoader this$0;
    final String mKey;
    /**
     * The app's version code and last update time, read when the preview was asked for.
     */
    final long[] mVersions;
    /**
     * Volatile: cancel and isCancelled may run on different threads.
     */
    private volatile boolean mCancelled;
    /** The stored preview's bitmap, free to recycle once it is shown. */
    Bitmap mBitmapToRecycle;

    WidgetPreviewLoader$PreviewLoadTask(WidgetPreviewLoader loader, String key, long[] versions) {
        this$0 = loader;
        mKey = key;
        mVersions = versions;
    }

    void cancel() {
        mCancelled = true;
    }

    boolean isCancelled() {
        return mCancelled;
    }
}
