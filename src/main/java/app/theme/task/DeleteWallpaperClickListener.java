/*
 * Handles the delete button of the dialog opened by LocalWallpaperLongClickListener. It removes
 * one local wallpaper and refreshes the grid the item came from.
 */
package app.theme.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import app.wallpaper.WallpaperUtils;

public final class DeleteWallpaperClickListener implements DialogInterface.OnClickListener {

    public final LocalWallpaperLongClickListener owner;

    public final View view;

    public final AlertDialog dialog;

    public DeleteWallpaperClickListener(LocalWallpaperLongClickListener owner,View view,AlertDialog dialog)
    {
        this.owner=owner;
        this.view=view;
        this.dialog=dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The tag is the shared base name of both files; e.g. tag "a1" deletes a1.jpg and a1.png.
        String itemName = view.getTag().toString();
        WallpaperUtils.deleteWallpaperFile(itemName+".jpg");
        WallpaperUtils.deleteThumbnail(itemName+".png");
        // The path list is reloaded before the adapter is notified, so the grid no longer shows
        // the deleted thumbnail.
        owner.view.cacheFiles = WallpaperUtils.listThumbPaths();
        owner.view.adapter.notifyDataSetChanged();
        dialog.cancel();

    }
}
