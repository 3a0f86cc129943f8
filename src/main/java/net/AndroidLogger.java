/*
 * Bundles a logger with several Glide callback roles in one object. The two log methods pick their
 * output from logMode, which is fixed at construction: mode 0 sends text to Android's log under
 * the tag "EventBus", with a priority mapped from the java.util.logging level, and any other mode
 * prints to standard output. The no-argument constructor uses 5, so it prints. The encoder writes
 * a GIF's bytes to a file, the transition factory always yields no animation, and the decode and
 * path callbacks do nothing.
 */
package net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.launcher.ResultCallback;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

public final class AndroidLogger implements Downsampler.DecodeCallbacks, ResourceEncoder, ResultCallback, TransitionFactory {
    private final int logMode;

    public static AndroidLogger instance;

    public AndroidLogger() {
        logMode = 5;

        Looper myLooper = Looper.myLooper();
        new Handler(myLooper);
    }
	public AndroidLogger(int flag) {
		logMode = flag;
	}

    /**
     * Maps levels onto Android priorities by threshold: below 500 (FINER, FINEST) gives 2
     * (VERBOSE), below 800 (FINE, CONFIG) 3 (DEBUG), INFO 4, WARNING 5, and SEVERE or higher 6
     * (ERROR). For example, CONFIG's 700 fails the first test, is not below 500, and returns 3.
     */
    public static int toAndroidPriority(Level level) {
        int levelInt = level.intValue();
        if (levelInt < 800) {
            if (levelInt < 500) {
                return 2;
            }
            return 3;
        } else if (levelInt < 900) {
            return 4;
        } else {
            if (levelInt < 1000) {
                return 5;
            }
            return 6;
        }
    }

	@Override
	public void onDecodeComplete(BitmapPool target, Bitmap resource) {
		
	}

    @Override
    public void onObtainBounds() {
    }

    @Override
	public void back(String path) {
		
	}

    public void log(final Level level, final String s) {
        switch (logMode) {
            case 0:
                // OFF is dropped only in mode 0; the standard-output branch still prints it.
                if (level != Level.OFF) {
                    Log.println(toAndroidPriority(level), "EventBus", s);
                }
            break;
            default:
                System.out.println("[" + level + "] " + s);
            break;
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // SOURCE has Glide cache the undecoded source data, which matches encode writing the GIF's
        // own bytes.
        return EncodeStrategy.SOURCE;
    }

    public void logWithThrowable(final Level level, String msg, final Throwable thrown) {
        switch (logMode) {
            case 0:
                if (level != Level.OFF) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(msg);
                    sb.append("\n");
                    sb.append(Log.getStackTraceString(thrown));
                    Log.println(toAndroidPriority(level), "EventBus", sb.toString());
                }
                break;
                default:
                    System.out.println("[" + level + "] " + msg);
                    thrown.printStackTrace(System.out);
            break;
        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // data must be a Resource that holds a GifDrawable, or the casts throw ClassCastException.
        Resource holder = (Resource) data;
        GifDrawable gifResource = (GifDrawable) holder.get();
        boolean written = false;
        try {
            // The read-only view keeps its own position, so writing it out leaves the drawable's
            // buffer position unchanged; if the write fails, the method returns false.
            ByteBufferUtil.toFile(gifResource.getBuffer().asReadOnlyBuffer(), file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", 5);
        }
        return written;
    }

    @Override
    public Transition build(DataSource dataSource, boolean isFirstResource) {
        return NoTransition.get();
    }

}
