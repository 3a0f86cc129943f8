package com.tortadex.firework;

import com.tortadex.JalraRoItem;

/**
 * Fireworks over the wallpaper's back.jpg.
 */
public class FireworkItem extends JalraRoItem {
    public FireworkItem() {
        // A fixed name, shared by every firework item.
        super("firework");
    }
}
