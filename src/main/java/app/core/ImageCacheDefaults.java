package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.q_2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import k0.h;
import k0.j_2;

import app.launcher.ResultCallback;

import app.image2.GlideRequestManager;

public class ImageCacheDefaults implements c8.a_2, h, k0.d, ResultCallback, y.b, s0.c_2 {
    /**
     * Returns the name unchanged only when it already has both the "lib" prefix and the ".so"
     * suffix; otherwise the platform maps it, so "foo" and "libfoo" are both passed to
     * System.mapLibraryName.
     */
    public static String toLibraryFileName(String libraryName) {
        return (!libraryName.startsWith("lib") || !libraryName.endsWith(".so")) ? System.mapLibraryName(libraryName) : libraryName;
    }

    @Override
    public void back(String result) {
    }

    @Override
    public Bitmap b(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void c(Bitmap bitmap) {
        // The bitmap is recycled at once rather than pooled; callers must not touch it afterwards.
        bitmap.recycle();
    }

    @Override
    public Object create() {
        try {
            // A new digest is built on every call, since a MessageDigest instance holds state and
            // must not be shared between threads; SHA-256 is required on every Java platform, so
            // the catch should not run.
            return new z.h(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void f(int level) {
    }

    @Override
    public Bitmap h(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void g() {
    }

    @Override
    public q_2 e(com.bumptech.glide.b glide, k0.d lifecycle, j_2 treeNode, Context context) {
        return new GlideRequestManager(glide, lifecycle, treeNode, context);
    }

    @Override
    public void a(k0.e listener) {
        // Listeners are started immediately on registration, and removal does nothing, so they
        // never receive a stop.
        listener.onStart();
    }

    @Override
    public void d(k0.e listener) {
    }
}
