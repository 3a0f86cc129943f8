package com.tortadex.video;

import android.content.Context;

import com.tortadex.JalraRoItem;

import java.io.File;

/**
 * A video wallpaper: one muted video that fills the screen and loops.
 */
public class VideoItem extends JalraRoItem {
    public float speed = 1f;

    public VideoItem(String name) {
        super(name);
        // Layer 0: the video is the bottom layer, under any effects.
        layer = 0;
    }

    /**
     * Saved file names are relative to the wallpaper's folder (rootDir, or the app's wallpaper data
     * folder named after the item); this makes them absolute before playing.
     */
    public void init(Context context) {
        // Without file names there is nothing to resolve.
        if (resourcePaths == null) {
            return;
        }
        String dir = rootDir;
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable; the internal
            // files dir is used then.
            File root = context.getExternalFilesDir(null);
            dir = (root != null ? root.getAbsolutePath() : context.getFilesDir().getAbsolutePath())
                    + File.separator + ".data" + File.separator + instanceName;
        }
        for (int i = 0; i < resourcePaths.length; i++) {
            // Paths that are already absolute are left as they are, so calling init twice adds no
            // second prefix.
            if (!new File(resourcePaths[i]).isAbsolute()) {
                resourcePaths[i] = dir + File.separator + resourcePaths[i];
            }
        }
    }
}
