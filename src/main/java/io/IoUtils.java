package io;

import android.text.TextUtils;

/**
 * Reads the list settings that are stored as one string with ";" after each entry.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /** "a;b;" gives {"a", "b"}; an empty or missing setting gives no entries. */
    public static String[] initStringData(String data) {
        return TextUtils.isEmpty(data) ? new String[0] : data.split(";");
    }
}
