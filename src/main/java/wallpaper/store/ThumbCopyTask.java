/*
 * Copies a thumbnail to dir/fileName on a background thread and returns whether the copy worked.
 * It reads over HTTP when thumbUrl starts with "http", and otherwise from the local file at that
 * path.
 */
package wallpaper.store;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.ServerSetting;

/**
 * Saves a live wallpaper's thumbnail (a store URL or a file already on the device) into the
 * store's thumb folder, where My wallpapers lists it.
 */
public final class ThumbCopyTask extends AsyncTask<Object, Void, Boolean> {
    public final String thumbUrl;
    public final String dir;
    public final String fileName;

    public ThumbCopyTask(String thumbUrl, String dir, String fileName) {
        this.thumbUrl = thumbUrl;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        File out = new File(dir, fileName);
        // Creates the thumb folder if needed; the params passed to execute are not used.
        out.getParentFile().mkdirs();
        HttpURLConnection connection = null;
        try {
            InputStream in;
            // The prefix also matches https addresses; the URL passes through
            // ServerSetting.resolve before it is opened.
            if (thumbUrl.startsWith("http")) {
                connection = (HttpURLConnection) new URL(ServerSetting.resolve(thumbUrl)).openConnection();
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(thumbUrl);
            }
            // Both streams close here even when a read fails; the connection is disconnected
            // separately in the finally block.
            try (InputStream src = in; OutputStream dst = new FileOutputStream(out)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = src.read(buffer)) > 0) {
                    dst.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // A half-written thumbnail would show as a broken cell.
            out.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
