/*
 * Acts as a Glide bitmap pool that keeps nothing: get and getDirty always allocate a new bitmap,
 * and put recycles the bitmap it is handed at once. It also builds GlideRequestManager instances
 * for Glide's retriever. As a lifecycle it starts each listener as soon as it is added. A static
 * helper turns a library name into a file name.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import app.launcher.ResultCallback;

import app.image2.GlideRequestManager;

public class ImageCacheDefaults implements RequestManagerRetriever.RequestManagerFactory, Lifecycle, ResultCallback, BitmapPool {
    public static String toLibraryFileName(String libraryName) {
        // A name already in the lib…so form is returned unchanged; otherwise the platform maps it,
        // so on Android "foo" becomes "libfoo.so".
        return (!libraryName.startsWith("lib") || !libraryName.endsWith(".so")) ? System.mapLibraryName(libraryName) : libraryName;
    }

    @Override
    public void back(String result) {
    }

    // The pool keeps nothing, so it has no size to report or scale.
    @Override
    public long getMaxSize() {
        return 0;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is freed right away, so callers must not touch it after put.
        bitmap.recycle();
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public void addListener(LifecycleListener listener) {
        // Listeners are started on registration, and removeListener does nothing, so this
        // lifecycle never sends them a stop.
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }
}
