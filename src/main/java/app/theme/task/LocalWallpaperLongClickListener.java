/*
 * On a long press of a local wallpaper, opens a dialog whose delete button is handled by
 * DeleteWallpaperClickListener, which receives the pressed item view. The entry with id 0 gets no
 * dialog.
 */
package app.theme.task;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;

public final class LocalWallpaperLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    public final WallpaperLocalView view;


    public LocalWallpaperLongClickListener(WallpaperLocalView wallpaperLocalView)
    {
        this.view = wallpaperLocalView;
    }


    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        if (id == 0) {

            // Returning true here and below consumes the long press, so no ordinary item click
            // follows it.
            return true;
        }

        AlertDialog dialog = new AlertDialog.Builder(this.view.activity).create();
        dialog.setTitle("deletewallpaper");

        dialog.setButton("delete", new DeleteWallpaperClickListener(this,view,dialog));
        dialog.show();

        return true;
    }
}
