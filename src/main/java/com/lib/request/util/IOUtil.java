package com.lib.request.util;

import java.io.Closeable;

/**
 * Stream helpers for the style downloads and the config readers.
 */
public final class IOUtil {

    private IOUtil() {
    }

    /** Closes on the way out of a read; a failed close must not hide what was read. */
    public static void closeQuietly(Closeable closeable) {
        ioutils.IoUtils.closeSafely(closeable);
    }
}
