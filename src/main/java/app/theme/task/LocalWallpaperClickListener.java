/*
 * Handles taps in the local wallpaper grid. The item with id 0 opens a system image picker that
 * allows multiple selection. Every other item opens WallpaperSetActivity for one cached file. Both
 * paths start for a result on the view's activity with request code 1.
 */
package app.theme.task;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.theme.store.WallpaperLocalView;
import com.welrovan.theme.store.WallpaperSetActivity;

import java.io.File;

public final class LocalWallpaperClickListener implements android.widget.AdapterView.OnItemClickListener{

    public final WallpaperLocalView view;

    public LocalWallpaperClickListener(WallpaperLocalView view)
    {
        this.view=view;
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (id == 0L) {
            if(!TextUtils.equals("Xiaomi", Build.BRAND)){
                Intent intent5 = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
                intent5.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                ComponentName component = intent5.resolveActivity(this.view.activity.getPackageManager());
                // If no activity resolves the intent, it is wrapped in a chooser. Otherwise the
                // resolved component is set on the intent, so that activity is started directly.
                if (component == null) {
                    intent5 = Intent.createChooser(intent5, "");
                } else {
                    intent5.setComponent(component);
                }
                this.view.activity.startActivityForResult(intent5, 1);
            }else{
                Intent intent5 = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                intent5.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                ComponentName component = intent5.resolveActivity(this.view.activity.getPackageManager());
                if (component == null) {
                    intent5 = Intent.createChooser(intent5, "");
                } else {
                    intent5.setComponent(component);
                }
                this.view.activity.startActivityForResult(intent5, 1);
            }
        } else {
            Intent intent=new Intent(this.view.getContext(),WallpaperSetActivity.class);
            // Grid positions are offset by one because of the picker entry, so position p maps to
            // cacheFiles index p-1; e.g. position 3 opens cacheFiles[2].
            intent.setData(Uri.fromFile(new File((String) this.view.cacheFiles.get(position-1))));
            this.view.activity.startActivityForResult(intent, 1);
        }
    }
}
