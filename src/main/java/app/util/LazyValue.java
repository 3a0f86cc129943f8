package app.util;

import android.os.Bundle;

import androidx.core.graphics.ColorUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Small helpers that WallpaperUtils.kt calls by this name: a server GET whose bundle holds the
 * query values, a quiet close, and a colour's relative luminance.
 */
public final class LazyValue {

    private LazyValue() {
    }

    /** The reply body of url?key=value..., or null when the server doesn't answer 200. */
    public static InputStream openStream(Bundle params, String url) throws IOException {
        StringBuilder sb = new StringBuilder(url);
        // Appends to a query the url already has instead of starting a second one.
        String separator = url.contains("?") ? "&" : "?";
        for (String key : params.keySet()) {
            // Each value is made text with String.valueOf and then UTF-8 encoded; keys go in as
            // given.
            sb.append(separator).append(key).append('=').append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
            separator = "&";
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(net.ServerSetting.resolve(sb.toString())).openConnection();
        // getResponseCode sends the request; on any other code the connection is closed here.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            return null;
        }
        // The caller owns this stream and must close it.
        return connection.getInputStream();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing left to do with a stream that won't close
        }
    }

    public static double calculateLuminance(int color) {
        // From 0 for black to 1 for white.
        return ColorUtils.calculateLuminance(color);
    }
}
