/*
 * Runnable that runs one of two jobs, chosen by the constructor that built it. Mode 0 replaces a
 * backing list with a new list, sorts it under one launcher flag, and refreshes an attached
 * RecyclerView while hiding a loading view. Mode 1 writes a retrofit response body into a file
 * through DownloadParser and reports a failure to the download callback. The four shared fields
 * are typed loosely and cast back in run, so what each one holds depends on mMode.
 */
package com.p.launcher.widget.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.Request;
import com.lib.request.util.DownloadParser;
import com.p.launcher.Utilities;
import app.selection.ItemComparator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import retrofit2.Response;

public final class DownloadOrSortTask implements Runnable {

    /**
     * 0 for the list refresh and 1 for the download. Only the constructors set it, and run reads
     * it to decide how every other field is cast.
     */
    public final int mMode;

    public final Serializable payload;
    public final Object target;
    public final ArrayList items;
    public final Object callback;

    public DownloadOrSortTask(ArrayList items, ArrayList newItems, RecyclerView recyclerView, View loadingView) {
        this.mMode = 0;
        this.items = items;
        this.payload = newItems;
        this.target = recyclerView;
        this.callback = loadingView;
    }

    public DownloadOrSortTask(File file, Response response, ArrayList items, Request.DownloadCallback downloadCallback) {
        this.mMode = 1;
        this.payload = file;
        this.target = response;
        this.items = items;
        this.callback = downloadCallback;
    }

    @Override
    public final void run() {
        switch (this.mMode) {
            case 0:
                ArrayList items = this.items;
                items.clear();
                // The list is cleared before the copy, so items ends up holding exactly payload's
                // elements; passing the same list as both would leave it empty.
                items.addAll((ArrayList) payload);
                if (Utilities.IS_RR_LAUNCHER) {
                    // The sort only runs when Utilities.IS_RR_LAUNCHER is set; otherwise the new
                    // items keep payload's order.
                    Collections.sort(items, new ItemComparator(1));
                }
                RecyclerView recyclerView = (RecyclerView) this.target;
                // A detached RecyclerView gets no refresh and its loading view is left as it is,
                // although the list has already been replaced.
                if (recyclerView.isAttachedToWindow()) {
                    ((View) this.callback).setVisibility(View.GONE);
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            default:

                // Any Throwable thrown while writing the file is kept as the failure and told to the
                // callback rather than propagated.
                Throwable result = null;
                File file = (File) payload;
                Response response = (Response) this.target;
                ArrayList list = this.items;
                try {
                    DownloadParser.downloadToFile(file, (ResponseBody) response.body(), list);
                } catch (Throwable th) {
                    result = th;
                }
                // On success nothing reaches the callback from here; it only hears onFail.
                if (result != null) {
                    ((Request.DownloadCallback) callback).onFail();
                }
                return;
        }
    }
}
