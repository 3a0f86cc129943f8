package com.tortadex.wave;

import android.net.Uri;

import com.tortadex.JalraRoItem;

/**
 * Water ripples over the background picture; the picture is saved as the wallpaper's back.jpg.
 */
public class WaveItem extends JalraRoItem {
    public String backgroundPath;
    public Uri imageUri;

    public WaveItem() {
        super(0, -1, "wave");
        // Both constructors set layer 0, replacing whatever the superclass constructor set.
        layer = 0;
    }

    public WaveItem(String name, String backgroundPath) {
        super(name);
        this.backgroundPath = backgroundPath;
        layer = 0;
    }
}
