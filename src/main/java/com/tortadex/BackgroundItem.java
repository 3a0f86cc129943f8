package com.tortadex;

import android.net.Uri;

/**
 * The wallpaper's background picture, drawn first under every other layer. bgEffect blurs it.
 */
public class BackgroundItem extends JalraRoItem {
    public String backgroundPath;
    /**
     * A picked picture that replaces backgroundPath until the wallpaper is saved.
     */
    public Uri imageUri;
    public int bgEffect;
    /**
     * Particle effects draw over it, so it is dimmed a little less.
     */
    public final boolean hasParticle;

    public BackgroundItem(String backgroundPath, boolean hasParticle) {
        // Every background item carries the name "background".
        super("background");
        this.backgroundPath = backgroundPath;
        this.hasParticle = hasParticle;
        // Layer 0 puts it under every other layer.
        layer = 0;
    }

    public void setBgEffect(int bgEffect) {
        this.bgEffect = bgEffect;
    }
}
