/*
 * Packs several unrelated jobs into one Runnable, so each can run wherever a Runnable is accepted;
 * kind picks the job, while target and arg carry its inputs, with their types fixed by that job.
 * Jobs include opening the system live wallpaper chooser, loading GIF images from the media store
 * and handing them grouped by folder to a callback, showing crop progress, starting an activity,
 * loading an ad item and removing a preference key.
 */
package app.wallpaper2;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.l0;
import com.android.wallpaperpicker.WallpaperCropActivity;
import com.gallery.imageselector.entry.Image;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import app.ads2.AdItem;
import theme.callbacks.ItemListCallback;
import crop.WallpaperCropFragement;
import wallpaper.AppUtils;
import net.AndroidLogger;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class BackgroundTask implements Runnable {

    // Selects which job this task runs.
    public final int kind;
    /**
     * Main object of the job: a callback, activity, intent, ad item or preference key, depending
     * on kind.
     */
    public final Object target;
    /**
     * Secondary input, most often a Context; for kind 3 it is a crop fragment and for kind 6 the
     * editor the key is removed from.
     */
    public final Object arg;

    public BackgroundTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // A kind with no case here does nothing.
        switch (kind) {
            case 0:
                Context context = (Context) arg;

                try {
                    // Opens the system chooser with the video wallpaper service preselected; a
                    // failure such as no matching activity is printed and the job carries on.
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(context, VideoWallpaperService.class));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The event is tracked even when the launch failed.
                CollectionUtils.trackEvent(context, "video_wp_click_system_set_wp");
                return;

            case 1:
                ((com.android.billingclient.api.b) arg).k(j0_2.a(24, 3, l0.m));
                ((AndroidLogger) target).getClass();
                return;


            case 2:
                Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                context = (Context) arg;
                // Only image/gif rows are selected, sorted by date_added ascending; the list is
                // reversed later so the newest GIF comes first.
                Cursor cursor = context.getContentResolver().query(imageUri,
                        new String[]{"_data", "_display_name", "date_added", "_id"},
                        "mime_type = ?", new String[]{"image/gif"}, "date_added");
                ArrayList<Image> items = new ArrayList<>();

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A row that throws, for example because a column index is -1, is skipped
                        // instead of ending the scan.
                        try {
                            int dataIdx = cursor.getColumnIndex("_data");
                            int nameIdx = cursor.getColumnIndex("_display_name");
                            int timeIdx = cursor.getColumnIndex("date_added");
                            int imageIdIdx = cursor.getColumnIndex("_id");

                            String path = cursor.getString(dataIdx);
                            String name = cursor.getString(nameIdx);
                            long time = cursor.getLong(timeIdx);
                            long imageId = cursor.getLong(imageIdIdx);

                            // Each item gets a content URI built from its _id; an id of 42 appends
                            // /42 to the external images URI.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                            Image item = new Image(path, time, name, 1L, uri);

                            items.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    cursor.close();
                }

                // A null cursor still reaches this point, so the callback receives the grouping of
                // an empty list.
                Collections.reverse(items);
                ArrayList folders = AppUtils.groupImagesByFolder(context, items, false);
                ((ItemListCallback) target).onItemsChanged(folders);
                return;


            case 3:
                WallpaperCropActivity activity = (WallpaperCropActivity) target;

                // Progress shows only if the fragment passed in is still the activity's crop
                // fragment, so a task queued for a fragment that has since been replaced does
                // nothing.
                if (activity.cropFragment == (WallpaperCropFragement) arg) {
                    activity.progressView.setVisibility(View.VISIBLE);
                }

                return;

            case 4:
                try {
                    ((Context) arg).startActivity((Intent) target);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return;

            case 5:
                // Any failure while loading is dropped without logging.
                try {
                    ((AdItem) target).load((Context) arg);
                } catch (Exception e) {
                }

                return;

            case 6:
                ((SharedPreferences.Editor) arg).remove((String) target).commit();
                return;
        }
    }

    /**
     * Sets the same fields from a different argument order; the boolean is not stored.
     */
    public BackgroundTask(Object arg, int kind, Object target, boolean b) {
        this.kind = kind;
        this.arg = arg;
        this.target = target;
    }


}
