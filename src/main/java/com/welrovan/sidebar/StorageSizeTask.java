/*
 * AsyncTask that gathers storage figures for StorageManageActivity. doInBackground reads block
 * counts for the data partition with StatFs and counts the activities that match the MAIN/LAUNCHER
 * intent, keeping both in fields. onPostExecute then runs on the main thread and writes those
 * fields into the activity's views. It shows free space in GB, fills in the app count text and
 * turns the used share into the gauge's sweep angle.
 */
package com.welrovan.sidebar;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.view.CircleProgressDrawable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public final class StorageSizeTask extends AsyncTask {
    /**
     * usedSpace and totalSpace are block counts, while freeSpace is in bytes.
     */
    public long usedSpace;
    public long totalSpace;
    public final StorageManageActivity activity;
    public long freeSpace;
    public int appCount;

    @Override
    public final Object doInBackground(Object[] params) {
        Integer[] integers = (Integer[])params;
        String dataPath = Environment.getDataDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(dataPath);
        long blockCount;
        // Used blocks are total minus available, so 1000 blocks with 250 available give 750 used.
        long availableBlocks = statFs.getAvailableBlocks();
        blockCount = statFs.getBlockCountLong();
        this.usedSpace = blockCount - availableBlocks;
        this.totalSpace = blockCount;
        // The long block count makes the multiplication long, so large partitions do not overflow
        // int.
        this.freeSpace = availableBlocks * statFs.getBlockSize();
        int defaultValue = StorageManageActivity.defaultValue;

        int count = 0;
        try {
            PackageManager packageManager = activity.getPackageManager();

            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            // This counts matching launcher activities rather than packages, so an app with two
            // launcher entries counts twice.
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 1);
            if (list == null) {
                count = 0;
            } else {
                count = list.size();
            }
        } catch (Exception e) {
            // On failure, count stays 0 and the task goes on.
            e.printStackTrace();
        }
        appCount = count;

        // The result is always null; onPostExecute reads the fields instead, and casting null to
        // Integer does not throw.
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((Integer)result);
        if (!(activity.availableSpaceView == null)) {
            NumberFormat format = new DecimalFormat("###0.0");
            TextView availableSpaceView = activity.availableSpaceView;
            double freeBytes = (double)this.freeSpace;
            // Bytes are divided by 1024 three times and shown with one decimal, so 5368709120
            // bytes shows as "5.0".
            availableSpaceView.setText(format.format(freeBytes / 1024.0 / 1024.0 / 1024.0));
        }
        TextView installedAppView = activity.installedAppView;
        if (!(installedAppView == null)) {
            installedAppView.setText(String.format(activity.getResources().getString(R.string.sidebar_installed_app), new Object[]{this.appCount}));
        }
        CircleProgressDrawable circleDrawable = activity.circleDrawable;
        if (!(circleDrawable == null || activity.circleView == null)) {
            // The used fraction of 360 degrees: 750 of 1000 blocks gives 270; a total of 0 gives
            // NaN, and the int cast turns that into 0.
            circleDrawable.sweepAngle = (int)((float)this.usedSpace / (float)this.totalSpace * 360.0F);
            circleDrawable.invalidateSelf();
        }
    }

    /**
     * The task holds the activity, so views are looked up when onPostExecute runs.
     */
    public StorageSizeTask(StorageManageActivity activity) {
        this.activity = activity;
    }
}
