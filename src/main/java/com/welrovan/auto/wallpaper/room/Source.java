package com.welrovan.auto.wallpaper.room;

import android.content.ComponentName;

/**
 * Row of the sources table: an art source service, whether the user selected it, and whether it
 * can turn to a next artwork on request.
 */
public class Source {
    /**
     * This must be non-null when inserted, since component_name is the NOT NULL primary key.
     */
    public ComponentName componentName;
    public boolean selected;
    public boolean supportsNextArtwork;

    public Source(ComponentName componentName) {
        this.componentName = componentName;
    }
}
