package effects;

import java.util.ArrayList;

/**
 * Receives the wallpapers a background load found, to be shown by the list that asked.
 */
public interface WallpaperListListener {
    /**
     * Raw list: the receiver casts the elements to what it expects.
     */
    void onWallpapersLoaded(ArrayList list);
}
