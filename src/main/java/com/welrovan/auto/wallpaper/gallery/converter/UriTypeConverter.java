package com.welrovan.auto.wallpaper.gallery.converter;

import android.net.Uri;

/**
 * Turns the uri strings that the databases store back into Uris.
 */
public final class UriTypeConverter {
    public static Uri toUriStr(String uri) {
        // A NULL column stays null rather than becoming an empty Uri.
        return uri == null ? null : Uri.parse(uri);
    }
}
