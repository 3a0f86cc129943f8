package tiles;

import java.io.File;

/**
 * One tile of the wallpaper picker: the picture file it stands for, or none for the blank tile
 * the detail view starts with.
 */
public class WallpaperTileInfo {
    public File file;
}
