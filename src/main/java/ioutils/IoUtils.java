package ioutils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing streams on error paths, where a failed close must not replace the error being handled.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * A null stream is allowed and does nothing.
     */
    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // The stream is being abandoned; nothing is left to do with it.
            }
        }
    }

    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        // Throwable refuses to suppress itself and throws, so that case is skipped.
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
