/*
 * Downloads a theme file on an AsyncTask and moves the DownLoadButton of ThemeDownloadActivity
 * through its states. The constructor resolves the URL through ServerSetting and names the target
 * file after the last path segment. onPreExecute marks the button busy, doInBackground copies the
 * response into a CountingFileOutputStream, and onProgressUpdate turns byte counts into a
 * percentage. onPostExecute sets the final button state and, on success, hands the file to
 * ThemeUnpackTask. totalLength is written on the worker thread and read later by the progress and
 * result callbacks.
 */
package app.theme.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.umeng.analytics.MobclickAgent;

import io.IoUtils;
import net.ServerSetting;
import tools.ThemeUnpackTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask extends AsyncTask<Void, Object, Long> {
    public Context context;
    public final ThemeDownloadActivity activity;
    public final URL url;
    public final File targetFile;
    /**
     * totalLength holds the Content-Length read in doInBackground; it is -1 when the server sends
     * none.
     */
    public int started = 0, totalLength;
    /**
     * Created in doInBackground with a reference back to this task, and closed there after the
     * copy.
     */
    public CountingFileOutputStream downloadStream;

    public DownloadTask(ThemeDownloadActivity activity, String url, String fileName, Context context) {
        this.activity = activity;
        if (context != null) {
            this.context = context;
        }
        File dir = new File(IoUtils.themeBasePath);
        if (!dir.exists()) {
            File tempC = new File(fileName);
            tempC.mkdir();
        }
        URL tempU = null;
        File tempF = null;
        try {
            // Example: a resolved URL ending in "/themes/blue.zip" gives fn "blue.zip" and a
            // target of fileName/blue.zip. If this throws, url and targetFile stay null, and the
            // task later finishes without unpacking.
            tempU = new URL(ServerSetting.resolve(url));
            String fn = new File(tempU.getFile()).getName();
            tempF = new File(fileName, fn);
            tempU.getFile();
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(context, e);
        }
        this.url = tempU;
        targetFile = tempF;
    }

    // Lets the download stream report progress from outside the task
    public static void publishDownloadProgress(DownloadTask task, Object[] values) {
        task.publishProgress(values);
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        Integer[] progress = (Integer[]) values;
        ThemeDownloadActivity themeDownloadActivity = this.activity;
        // Only single-value updates are applied, so the two-value update sent before copying is
        // skipped. A zero totalLength returns here before the division.
        if (themeDownloadActivity.isFinishing() || progress.length != 1 || this.totalLength == 0) {
            return;
        }
        DownLoadButton button = themeDownloadActivity.binding.themeDownloadButton;
        // Example: 512000 bytes of a 1024000-byte total gives progress 50.
        button.progress = (progress[0].intValue() * 100) / this.totalLength;
        button.postInvalidate();
    }

    @Override
    public final void onPreExecute() {
        DownLoadButton button = this.activity.binding.themeDownloadButton;
        // State 1 is the busy state; onPostExecute later replaces it with 0 or 2.
        button.state = 1;
        button.postInvalidate();
    }

    @Override
    public final Long doInBackground(Void[] voids) {
        long copied = 0L;
        URLConnection connection;
        try {
            // A null url makes this throw, and the catch returns 0.
            connection = this.url.openConnection();
            if (connection == null) {
                return copied;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return copied;
        }
        File file = this.targetFile;
        if (file == null) {
            return copied;
        }
        try {
            this.totalLength = connection.getContentLength();
            if (file.exists()) {
                long existingLength;
                if (file.exists()) {
                    FileInputStream stream = new FileInputStream(file);
                    // For a local file, available() gives the whole size, because nothing has been
                    // read yet.
                    existingLength = stream.available();
                    stream.close();
                } else {
                    existingLength = 0L;
                }
                // The file is already fully downloaded
                if (existingLength == this.totalLength) {
                    // Zero is not negative, so onPostExecute treats this as success and unpacks
                    // the existing file again.
                    return 0L;
                }
            }
            downloadStream = new CountingFileOutputStream(this, file);
            publishProgress(new Integer[]{0, this.totalLength / 1024});
            copied = copyStream(connection.getInputStream(), downloadStream);
            int length = this.totalLength;
            // A length of -1 means the size was unknown, so no mismatch is logged.
            if (copied != length && length != -1) {
                Log.e("DownLoaderTaskUtil", "Download incomplete bytesCopied=" + copied + ", length" + this.totalLength);
            }
            downloadStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copied;
    }

    /**
     * Copies in 8192-byte chunks and returns the number of bytes written, or -1 if a read or write
     * throws. The finally block always closes both buffered wrappers, and with them the streams
     * passed in.
     */
    public static int copyStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(in, 8192);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out, 8192);
        int total = 0;
        try {
            while (true) {
                int read = bufferedInputStream.read(buffer, 0, 8192);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
                total += read;
            }
            bufferedOutputStream.flush();
        } catch (Exception e2) {
            e2.printStackTrace();
            total = -1;
        } finally {
            try {
                bufferedOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        return total;
    }

    @Override
    public final void onPostExecute(Long l) {
        ThemeDownloadActivity themeDownloadActivity = this.activity;
        // A failed copy leaves the button ready to download again.
        boolean failed = l == null || l < 0;
        if (!themeDownloadActivity.isFinishing()) {
            DownLoadButton button = themeDownloadActivity.binding.themeDownloadButton;
            // A result of 0 or more gives state 2; null or negative gives state 0.
            button.state = failed ? 0 : 2;
            button.postInvalidate();
            // Cancellation is only checked while the activity is alive. If it is finishing, the
            // code goes straight to the unpack check.
            if (isCancelled()) {
                return;
            }
        }
        if (this.targetFile == null || failed) {
            return;
        }
        // Example: "blue.zip" splits to "blue", so the file unpacks into IoUtils.themeBasePath +
        // "blue/".
        String[] split = this.targetFile.getName().split("\\.");
        new ThemeUnpackTask(this.targetFile.getPath(), split[0] != null ? IoUtils.themeBasePath + split[0] + "/" : null, context).execute(new Void[0]);
    }
}
