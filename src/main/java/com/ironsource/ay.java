package com.ironsource;

import android.content.Context;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * App runnable that its shrunk build filed under the ad SDK's package (it is not the SDK's); kind
 * picks the job. Kind 8: fetch a store's preview zip and unpack it into the preview folder that
 * Request.setPreview looks in, off the UI thread.
 */
public final class ay implements Runnable {
    public final String url;
    public final int kind;
    public final File folder;
    public final Context context;

    public ay(String url, int kind, File folder, Context context) {
        this.url = url;
        this.kind = kind;
        this.folder = folder;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8:
                downloadPreview();
                break;
            default:
                break;
        }
    }

    private void downloadPreview() {
        // Request's client applies the server setting, so the URL is passed as written.
        // handleZipFile unpacks "<folder>.zip" into "<folder>" and drops the zip.
        File zip = new File(folder.getPath() + ".zip");
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        try (Response response = Request.Companion.buildClient(context).newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            zip.getParentFile().mkdirs();
            try (InputStream in = response.body().byteStream()) {
                PrefUtils.Companion.copyStream(in, new FileOutputStream(zip));
            }
            PrefUtils.Companion.handleZipFile(zip);
        } catch (Exception e) {
            // A failed download leaves no partial folder, so the next setPreview tries again.
            zip.delete();
            PrefUtils.Companion.deleteDir(folder);
        }
    }
}
