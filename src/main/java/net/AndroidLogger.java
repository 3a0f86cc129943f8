package net;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.launcher.ResultCallback;

import app.image.l0;
import app.image.r_2;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import app.transition.d;

import s0.c_2;

import u.h;
import u.k_2;

import x.j0_2;
import x.k0_2;

public final class AndroidLogger implements r_2, l0, k_2, ResultCallback, d, c_2 {
    /**
     * Mode 0 writes to the Android log under tag "EventBus"; any other value prints to standard
     * output.
     */
    private final int logMode;

    public static AndroidLogger instance;

    public AndroidLogger() {
        // The no-argument constructor selects console output, since 5 is not 0.
        logMode = 5;

        Looper myLooper = Looper.myLooper();
        new Handler(myLooper);
    }
	public AndroidLogger(int flag) {
		logMode = flag;
	}

    /**
     * Maps java.util.logging levels to android.util.Log priorities: below INFO (800) gives DEBUG 3
     * or VERBOSE 2 under CONFIG (700) and lower, INFO gives 4, WARNING gives 5, SEVERE and above
     * give 6.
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
	public void a(Bitmap resource, y.b target) {
		
	}

    @Override
    public void b() {
    }

    @Override
	public void back(String path) {
		
	}

    public void log(final Level level, final String s) {
        switch (logMode) {
            case 0:
                // OFF is skipped because its intValue is Integer.MAX_VALUE and would otherwise map
                // to priority 6.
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
    public Object create() {
        return new j0_2();
    }

    @Override
    public int d(h options) {
        return 1;
    }

    public void logWithThrowable(final Level level, String msg, final Throwable thrown) {
        switch (logMode) {
            case 0:
                if (level != Level.OFF) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(msg);
                    sb.append("\n");
                    // The stack trace is appended to the message so both appear in one log entry.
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
    public boolean f(Object data, File file, h options) {
        k0_2 holder = (k0_2) data;
        i0.c_2 gifResource = (i0.c_2) holder.get();
        // Returns false when writing throws IOException; the exception itself is not rethrown.
        boolean written = false;
        try {
            r0.c_2.b(gifResource.a.a.a.d.asReadOnlyBuffer(), file);
            written = true;
        } catch (IOException e) {
            Log.isLoggable("GifEncoder", 5);
        }
        return written;
    }

    @Override
    public p0.c_2 g(int dataSource, boolean isFirstResource) {
        return p0.b.a;
    }

    @Override
    public void h(MediaMetadataRetriever retriever, Object data) {
        // Expects a ParcelFileDescriptor; any other type raises ClassCastException.
        final ParcelFileDescriptor fileDescripter = (ParcelFileDescriptor) data;
        retriever.setDataSource(fileDescripter.getFileDescriptor());
    }
}
