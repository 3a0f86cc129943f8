package callback;

import android.net.Uri;

import com.tortadex.BackgroundItem;
import com.tortadex.JalraRoItem;
import com.tortadex.edit.EditActivity;
import com.tortadex.photo.PhotoItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * A callback shared by several screens; kind says which one target is. Kind 3: a photo picked in
 * the effect editor becomes a photo layer. Kind 4: the parallax browser's wallpaper list from the
 * config loader.
 */
public final class BillingUpdateListener implements app.picker.UriCallback, app.cache.CacheLoadListener {
    public final Object target;
    public final int kind;

    public BillingUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onUriPicked(Uri uri) {
        if (kind == 3 && uri != null) {
            EditActivity activity = (EditActivity) target;
            // The photo layer draws from a file, so the picked picture is copied into the cache.
            File file = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                    "photo_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            PhotoItem item = new PhotoItem();
            item.fileName = file.getAbsolutePath();
            activity.effectItems.add(item);
            // As with a picked GIF, the first background gives way to the new layer.
            for (int i = 0; i < activity.effectItems.size(); i++) {
                if (activity.effectItems.get(i) instanceof BackgroundItem) {
                    activity.effectItems.remove(i);
                    break;
                }
            }
            activity.itemsChanged = true;
            activity.refreshItems(new ArrayList<JalraRoItem>(activity.effectItems));
        }
    }

    @Override
    public void onCacheLoad(ArrayList wallpapers, ArrayList categories) {
        if (kind == 4) {
            showParallaxList(wallpapers);
        }
    }

    @Override
    public void onLoadNewUpdate(ArrayList wallpapers, ArrayList categories) {
        if (kind == 4) {
            showParallaxList(wallpapers);
        }
    }

    @Override
    public void onLoadFail(Exception exception) {
        if (kind == 4) {
            com.gallerio.compat.ParallaxWallpaperActivity activity = (com.gallerio.compat.ParallaxWallpaperActivity) target;
            // A cached list already shown stays; only an empty page says the load failed.
            if (activity.parallaxFragment.wallpapers.isEmpty()) {
                activity.parallaxFragment.setStatus(com.gallerio.compat.WallpaperListFragment.STATUS_FAILED);
            }
        }
    }

    private void showParallaxList(ArrayList wallpapers) {
        com.gallerio.compat.ParallaxWallpaperActivity activity = (com.gallerio.compat.ParallaxWallpaperActivity) target;
        com.gallerio.compat.ParallaxWallpaperActivity.sharedWallpapers.clear();
        com.gallerio.compat.ParallaxWallpaperActivity.sharedWallpapers.addAll(wallpapers);
        activity.parallaxFragment.setWallpapers(wallpapers);
    }
}
