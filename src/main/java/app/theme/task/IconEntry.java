package app.theme.task;

/**
 * One saved wallpaper of the Mine wallpapers grid: its kind ("normal" for a picture, else the live
 * wallpaper type), its thumbnail and the name its files go by.
 */
public final class IconEntry {
    public final String type;
    public final String thumbPath;
    public final String name;

    /**
     * All fields are final; a changed wallpaper needs a new entry.
     */
    public IconEntry(String type, String thumbPath, String name) {
        this.type = type;
        this.thumbPath = thumbPath;
        this.name = name;
    }
}
