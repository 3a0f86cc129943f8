/*
 * Downloads each request in list order on a background thread, unpacking and then deleting a zip
 * when the request names an unzip folder, and reports to the callback on the UI thread. The first
 * IOException ends the loop and reports false, but unpackedFiles still lists whatever was unpacked
 * before it.
 */
package app.util;

import android.os.AsyncTask;

import com.gallerio.compat.DownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.ServerSetting;

/**
 * Downloads a live wallpaper's files off the UI thread and unpacks its zip; the callback hears,
 * on the UI thread, whether all of them arrived and which files were unpacked.
 */
public final class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    public final List<DownloadRequest> requests;
    /**
     * Filled by unzip on the background thread and handed over in onPostExecute, which AsyncTask
     * runs only after doInBackground returns.
     */
    public final ArrayList<String> unpackedFiles = new ArrayList<>();
    /**
     * Must be set before the task finishes; while it is null the result is dropped.
     */
    public DownloadCallback callback;

    public DownloadTask(List<DownloadRequest> requests) {
        this.requests = requests;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            for (DownloadRequest request : requests) {
                File file = new File(request.dstDir, request.fileName);
                download(request.url, file);
                // A zip is unpacked only when unzipDir is set. For example, "a.zip" with a null
                // unzipDir stays on disk as downloaded.
                if (request.unzipDir != null && request.fileName.endsWith(".zip")) {
                    unzip(file, new File(request.unzipDir));
                    file.delete();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (callback != null) {
            callback.onDownloadFinished(ok, unpackedFiles);
        }
    }

    private static void download(String url, File file) throws IOException {
        file.getParentFile().mkdirs();
        // The address goes through ServerSetting.resolve before opening, while the error message
        // shows the url as requested.
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            // Both streams close even when copy throws, and the finally block still disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void unzip(File zip, File dir) throws IOException {
        // The trailing separator stops a sibling such as "dir2" from passing the prefix check for
        // "dir".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // An entry naming a place outside the folder would write anywhere on the device.
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Zip entry outside its folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An entry's folders may not have appeared as their own entries yet.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    copy(in, os);
                }
                unpackedFiles.add(out.getPath());
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16 * 1024];
        int n;
        // On a ZipInputStream, read reports the end of the current entry, so each call copies
        // exactly one entry.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
