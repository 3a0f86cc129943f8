package com.tortadex.picmotion;

import com.tortadex.JalraRoItem;

/**
 * A picture set in motion along the flow lines the pic-motion editor drew; configPath holds them.
 */
public class PicMotionItem extends JalraRoItem {
    public String backPath;
    public String configPath;

    public PicMotionItem(String name) {
        super(name);
    }
}
