/*
 * Serves two roles through three untyped fields. For reflective calls, target is the required
 * return-type Class, methodName the String name, and fallback a Class array of parameter types.
 * For transcoding, target is a BitmapPool, methodName the bitmap transcoder, and fallback the GIF
 * transcoder.
 */
package image.transcode;

import app.wallpaper2.WallpaperEventReceiver;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Container to pair method with an object */
public final class ConfigHolder implements ResourceTranscoder {
    public final Object target;
    public final Object fallback;
    public Object methodName;

    /**
     * Looks the method up among public methods, inherited ones included. It returns null when no
     * name is set, when the lookup fails, or when the return type does not fit target. For
     * example, target String.class rejects a method returning Object.
     */
    public Method findMethod(Class<?> objClass) {
        if (methodName == null) {
            return null;
        }
        Method m = null;
        try {
            m = objClass.getMethod((String) methodName, (Class<?>[]) fallback);
            int modifiers = m.getModifiers();
            if ((modifiers & Modifier.PUBLIC) == 0) {
                m = null;
            }
        } catch (NoSuchMethodException ex) {
            m = null;
        }
        if (m != null && target != null &&
                !((Class<?>) target).isAssignableFrom(m.getReturnType())) {
            m = null;
        }
        return m;
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // BitmapDrawables are rewrapped as a pooled BitmapResource and passed to the methodName
        // transcoder, GifDrawables go unchanged to fallback, and any other drawable yields null.
        Drawable drawable = (Drawable) resource.get();
        if (drawable instanceof BitmapDrawable) {
            Resource bitmapResource = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
                    (BitmapPool) target);
            return ((ResourceTranscoder) methodName).transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder) fallback).transcode(resource, options);
        }
        return null;
    }

    public ConfigHolder(Object target, Object method,
                        Object arg) {
        this.target = target;
        this.methodName = method;
        this.fallback = arg;
    }

    /**
     * A missing method raises AssertionError; an exception thrown by the invoked method is
     * rethrown unchanged, checked or not, through sneakyThrow.
     */
    public Object invokeMethod(Object target, Object... args) {
        try {
            final Method method = findMethod(target.getClass());
            if (method == null) {
                throw new AssertionError("Method " + methodName +
                        " not supported for object " + target);
            } else {
                try {
                    return method.invoke(target, args);
                } catch (IllegalAccessException e) {
                    throw new AssertionError("Unexpectedly could not call: " + method, e);
                }
            }
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        }
    }

    /**
     * Does nothing when the method is missing or inaccessible; method exceptions are rethrown when
     * unchecked and wrapped in AssertionError otherwise.
     */
    public void invokeVoid(Object target, Object... args) {
        try {
            final Method method = findMethod(target.getClass());
            if (method != null) {
                try {
                    method.invoke(target, args);
                } catch (IllegalAccessException ignored) {
                }
            }
        } catch (InvocationTargetException e) {
            Throwable exc = e.getTargetException();
            if (exc instanceof RuntimeException) {
                throw (RuntimeException) exc;
            }
            AssertionError error = new AssertionError("Unexpected exception");
            error.initCause(exc);
            throw error;
        }
    }

    public ConfigHolder(Context context) {
        // methodName stays null here, so findMethod returns null for this instance.
        target = context;
        fallback = new WallpaperEventReceiver(this, 8);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable escapes as is; the return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
