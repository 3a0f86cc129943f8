package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import ui.system.UiUtils;
import util.IoUtils;

/**
 * One card with both the storage and the memory left, which one build of the app shows in place
 * of the separate storage and memory cards. The figures are read off the main thread each time
 * the sidebar opens; closing it cancels a read still running.
 */
public class StorageMemoryView extends LinearLayout {
    public AsyncTask loadTask;
    private TextView storageText;
    private TextView memoryText;

    public StorageMemoryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Must run before refresh. storageText and memoryText are null until it does, and
     * onPostExecute writes to them.
     */
    public void init() {
        setOrientation(VERTICAL);
        int padding = UiUtils.dipToPx(12.0f, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        storageText = new TextView(getContext());
        memoryText = new TextView(getContext());
        // -1 stands for no custom colour: the cards are white then.
        int color = UiUtils.getSideScreenMainColor(getContext());
        storageText.setTextColor(color);
        memoryText.setTextColor(color);
        addView(storageText);
        addView(memoryText);
        refresh();
    }

    public void refresh() {
        // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so only the newest
        // read writes the texts.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new AsyncTask<Void, Void, long[]>() {
            @Override
            protected long[] doInBackground(Void... params) {
                // The data partition is measured.
                StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE))
                        .getMemoryInfo(memoryInfo);
                // Index 0 is storage and index 1 is memory, the order onPostExecute reads them in.
                return new long[]{statFs.getAvailableBytes(), memoryInfo.availMem};
            }

            @Override
            protected void onPostExecute(long[] left) {
                Context context = getContext();
                storageText.setText(context.getString(R.string.storage_card_text) + ": "
                        + context.getString(R.string.remain_storage_card2, IoUtils.formatSize(left[0])));
                memoryText.setText(context.getString(R.string.memory_card_text) + ": "
                        + context.getString(R.string.remain_memory_card, IoUtils.formatSize(left[1])));
                // Cleared so the next refresh finds no finished task to cancel.
                loadTask = null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
