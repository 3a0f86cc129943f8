package com.welrovan.sidebar.view;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.welrovan.plauncher.R;

import util.IoUtils;

/**
 * Reads the memory figures for the memory card off the main thread and shows them on its
 * CleanupToolView: the used share as the bar and a percentage, the memory left as text. The sidebar
 * starts a fresh one each time it opens, since an AsyncTask runs only once.
 */
public final class CleanupTask extends AsyncTask<Integer, Void, long[]> {
    public final CleanupToolView view;

    public CleanupTask(CleanupToolView view) {
        this.view = view;
    }

    @Override
    protected long[] doInBackground(Integer... params) {
        ActivityManager activityManager =
                (ActivityManager) view.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // [0] is total memory and [1] is available memory, both in bytes.
        return new long[]{memoryInfo.totalMem, memoryInfo.availMem};
    }

    @Override
    protected void onPostExecute(long[] memory) {
        // The card's fields stay null when its layout failed to inflate.
        if (view.memoryProgress == null || memory[0] <= 0) {
            return;
        }
        // Multiplies before dividing, in long: 4 GB total with 1 GB free gives 75.
        int usedPercent = (int) ((memory[0] - memory[1]) * 100 / memory[0]);
        view.memoryProgress.setProgress(usedPercent);
        view.usedMemText.setText(usedPercent + "%");
        view.lastMemText.setText(view.context.getString(R.string.remain_memory_card,
                IoUtils.formatSize(memory[1])));
    }
}
