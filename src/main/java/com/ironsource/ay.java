package com.ironsource;

import android.content.Context;
import android.view.View;

import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.welrovan.plauncher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Response;

/**
 * App runnable that its shrunk build filed under the ad SDK's package (it is not the SDK's); kind
 * picks the job. Kind 8: fetch a store's preview zip and unpack it into the preview folder that
 * Request.setPreview looks in, off the UI thread, and show it in the views waiting for it.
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
        // Only kind 8 has a job; any other kind does nothing.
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
        boolean done = false;
        // execute() blocks, so this must run off the UI thread; try-with-resources closes the
        // response on every path.
        try (Response response = Request.Companion.buildClient(context).newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                // The zip sits beside the folder, so its parent must exist before it is written.
                zip.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream()) {
                    // copyStream closes both streams, the FileOutputStream included.
                    PrefUtils.Companion.copyStream(in, new FileOutputStream(zip));
                }
                PrefUtils.Companion.handleZipFile(zip);
                done = true;
            }
        } catch (Exception e) {
            // Any failure, including an entry outside the folder, removes the zip and whatever was
            // unpacked, and done stays false.
            zip.delete();
            PrefUtils.Companion.deleteDir(folder);
        }
        // The zip's waiters are let go either way, so after a failure (which leaves no partial
        // folder) the next setPreview tries again.
        ArrayList<WeakReference<View>> waiters;
        // The shared map is its own lock, so every reader and writer of it must lock it the same
        // way.
        synchronized (Request.previewWaiters) {
            waiters = Request.previewWaiters.remove(url);
        }
        if (done && waiters != null) {
            showInWaitingViews(waiters);
        }
    }

    // Request.setPreview tagged each waiting view with this zip and the preview file it looked
    // for; a view since bound to another zip is left alone.
    private void showInWaitingViews(ArrayList<WeakReference<View>> waiters) {
        for (WeakReference<View> ref : waiters) {
            View view = ref.get();
            // A null referent means the view was collected.
            if (view == null || !url.equals(view.getTag(R.id.preview_tag_id))) {
                continue;
            }
            // The tagged path ends in the last extension tried (.svg); the unpacked file may have
            // any of the others.
            String tagged = new File((String) view.getTag(R.id.preview_tag_file_path)).getName();
            // For example, "clock_1.svg" gives "clock_1.", which matches clock_1.png but not
            // clock_10.png. Without a dot the prefix is empty and any file matches.
            String name = tagged.substring(0, tagged.lastIndexOf('.') + 1);
            File[] found = folder.listFiles((dir, file) -> file.startsWith(name));
            if (found != null && found.length > 0) {
                // Views are touched only on their own thread, so the preview is set from a post.
                view.post(() -> Request.Companion.setLocalPreview(context, view, found[0]));
            }
        }
    }
}
