package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import com.tortadex.PictureEffectSettingActivity;

import app.image.d0_2;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.LinkedHashSet;

import l9.f_2;

import m9.b1_2;

import v.g;

import app.settings.OnSettingChangeListener;

/**
 * Like the dispatcher, one class with a mode-dependent source; each method assumes source was
 * built for it.
 */
public final class DecoderPool implements j.e, g, OnSettingChangeListener {
    public Object source;

    /**
     * Types other than 6, 7 and 11 leave source null.
     */
    public DecoderPool(int type) {
        switch (type) {
            case 6:
                this.source = new LinkedHashSet();
                return;
            case 7:
                this.source = new int[]{360, 640};
                return;
            case 11:
                this.source = new ArrayDeque();
                return;
            default:
                return;
        }
    }

    @Override
    public final Object a() {
        d0_2 stream = (d0_2) this.source;
        // The stream is rewound to its mark before each reuse, so every reader starts from the
        // beginning.
        stream.reset();
        return stream;
    }

    @Override
    public final void b() {
        ((d0_2) this.source).release();
    }

    public final synchronized void removeRequest(b1_2 route) {
        ((LinkedHashSet) this.source).remove(route);
    }

    @Override
    public final boolean applySetting(String value) {
        // Throws NumberFormatException on non-numeric input before the activity is touched.
        int parseInt = Integer.parseInt(value);
        PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) this.source;
        pictureEffectSettingActivity.effectValue = parseInt;
        pictureEffectSettingActivity.applyValue();
        return true;
    }

    public final z.b acquireBuilder() {
        z.b builder;
        synchronized (((ArrayDeque) this.source)) {
            builder = (z.b) ((ArrayDeque) this.source).poll();
        }
        // An empty pool yields a fresh builder rather than null.
        return builder == null ? new z.b() : builder;
    }

    public final void releaseBuilder(z.b builder) {
        synchronized (((ArrayDeque) this.source)) {
            // At most ten builders are kept; extra ones are dropped for the garbage collector.
            if (((ArrayDeque) this.source).size() < 10) {
                ((ArrayDeque) this.source).offer(builder);
            }
        }
    }

    @Override
    public final int getHeight() {
        return ((BitmapRegionDecoder) this.source).getHeight();
    }

    @Override
    public final int getWidth() {
        return ((BitmapRegionDecoder) this.source).getWidth();
    }

    /**
     * The lock is flagged before ownership is cleared, and waiters are woken even when this lock
     * was not the owner.
     */
    public final synchronized void releaseLock(f_2 lock) {
        lock.i = true;
        f_2 owner = (f_2) this.source;
        if (owner.b == lock) {
            owner.b = null;
        }
        notifyAll();
    }

    public final synchronized boolean tryLock(f_2 lock) {
        f_2 owner = (f_2) this.source;
        f_2 current = owner.b;
        // Re-acquiring by the current holder succeeds; any other holder causes an immediate false
        // rather than a wait.
        if (current != lock && current != null) {
            return false;
        }
        owner.b = lock;
        notifyAll();
        return true;
    }

    @Override
    public final Bitmap d(Rect rect, BitmapFactory.Options options) {
        return ((BitmapRegionDecoder) this.source).decodeRegion(rect, options);
    }

    public DecoderPool(InputStream inputStream, j.c_2 arrayPool) {
        d0_2 bufferedStream = new d0_2(inputStream, arrayPool);
        this.source = bufferedStream;
        // Marks 5 MiB (5 * 1024 * 1024) so header probing can read that far and still reset.
        bufferedStream.mark(5242880);
    }

    public DecoderPool(Object source) {
        this.source = source;
    }
}
