/*
 * Handles a dialog button in six modes chosen by type, each casting the target to the class it
 * needs. Type 0 starts PermissionHelperActivity as a new task, 1 cancels the dialog and finishes
 * the image selector, and 2 opens the overlay-permission screen. Types 3, 4 and the default turn
 * the pressed index into a lock mode and start a wallpaper task with it.
 */
package app.usetime;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;

import com.example.application.usetime.AppStatsApplicationActivity;
import com.example.application.usetime.PermissionHelperActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.tortadex.edit.ActionClickListener;

import corner.settings.OverlayPermissionListener;
import app.theme.task.WallpaperApplyTask;
import app.theme.task.WallpaperApplyTask2;

public final class DialogActionListener implements DialogInterface.OnClickListener {

    public final int type;
    public final Object target;

    public DialogActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:{
                int state = AppStatsApplicationActivity.sState;
                AppStatsApplicationActivity activity = (AppStatsApplicationActivity) target;
                Intent intent = new Intent(activity, PermissionHelperActivity.class);
                // FLAG_ACTIVITY_NEW_TASK starts the helper activity in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            }
            case 1:{
                dialog.cancel();
                ImageSelectorActivity activity = (ImageSelectorActivity) target;
                activity.finish();
                return;
            }
            case 2:{
                OverlayPermissionListener holder = (OverlayPermissionListener) target;
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + holder.activity.getPackageName()));
                holder.activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 3:{
                // An index of 0 maps to 1, 1 maps to 2 and anything else to 3; a third list item
                // (2) and the positive button (-1) both give 3.
                int lockMode = which == 0 ? 1 : which == 1 ? 2 : 3;
                // Here the target is an ActionClickListener whose own target is the cropper
                // activity, and that activity fills both constructor parameters.
                WallpaperCropperActivity activity = (WallpaperCropperActivity) ((ActionClickListener) target).target;
                // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of
                // queuing on the default serial executor.
                new WallpaperApplyTask2(activity, activity, lockMode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            case 4:{
                int lockMode = which == 0 ? 1 : which == 1 ? 2 : 3;
                WallpaperSetActivity activity = (WallpaperSetActivity) target;
                new WallpaperApplyTask(activity, activity, lockMode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                return;
            }
            default:{
                int lockMode = which == 0 ? 1 : which == 1 ? 2 : 3;
                ((AsyncTask<Integer, ?, ?>) target).execute(lockMode);
                return;
            }
        }
    }
}
