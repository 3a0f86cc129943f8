package io;

import android.text.TextUtils;

import java.io.File;

/**
 * Reads the list settings that are stored as one string with ";" after each entry, and holds the
 * theme store's folder (.ThemePlay/, where theme zips are unpacked) with the file checks its
 * screens make there.
 */
public final class IoUtils {

    /** Set by the store when it starts (KKStoreTabHostActivity.initStoragePaths); ends in "/". */
    public static String themeBasePath;

    private IoUtils() {
    }

    /** "a;b;" gives {"a", "b"}; an empty or missing setting gives no entries. */
    public static String[] initStringData(String data) {
        // split drops trailing empty strings, so the closing ";" adds no entry, but "a;;b;" still
        // gives an empty middle entry.
        return TextUtils.isEmpty(data) ? new String[0] : data.split(";");
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Deletes the folder with everything in it. */
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        // listFiles gives null for a plain file or an unreadable folder; then only the path itself
        // is deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        // A folder only deletes once empty, so its children go first; failed deletes are not
        // reported.
        dir.delete();
    }
}
