package wallpaper.store;

import android.os.AsyncTask;

import net.ServerSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a live wallpaper's zip into downloadDir as fileName and unpacks it into unzipDir, where
 * the zip's <name>/ folder holds the wallpaper's pictures; then tells the listener whether it worked.
 */
public final class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    /** Told on the main thread when the download and unpacking end. */
    public interface Listener {
        void onDownloaded(boolean success);
    }

    public final String url;
    public final String downloadDir;
    public final String unzipDir;
    public final String fileName;
    public Listener listener;

    public DownloadTask(String url, String downloadDir, String unzipDir, String fileName) {
        this.url = url;
        this.downloadDir = downloadDir;
        this.unzipDir = unzipDir;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File zip = new File(downloadDir, fileName);
        // Written under another name first, so a broken download never passes for the zip.
        File part = new File(downloadDir, fileName + ".part");
        try {
            // Creates downloadDir if it is missing.
            part.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
            // An HTTP error status makes getInputStream throw, which ends in false.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                copy(in, out);
            } finally {
                connection.disconnect();
            }
            // renameTo reports failure by returning false, not by throwing.
            if (isCancelled() || !part.renameTo(zip)) {
                return false;
            }
            // An unpacking error returns false but keeps the zip and any files already written.
            unzip(zip, new File(unzipDir));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path. After a good rename the .part file is already gone, so this does
            // nothing.
            part.delete();
        }
    }

    static void unzip(File zip, File dir) throws IOException {
        // The trailing separator stops a sibling folder that shares the name as a prefix from
        // passing the check.
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // Entry names go straight under dir, so the zip's own top folder becomes the
                // wallpaper's folder.
                File file = new File(dir, entry.getName());
                // An entry may not climb out of the folder.
                if (!file.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // A file's entry can come before its folder's entry, so parent folders are made
                // here.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    // copy reads only to the end of the current entry, and the zip stream stays
                    // open for the next one.
                    copy(in, out);
                }
            }
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16384];
        for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // After a cancel, AsyncTask calls onCancelled instead of this, so the listener hears
        // nothing.
        if (listener != null) {
            listener.onDownloaded(success);
        }
    }
}
