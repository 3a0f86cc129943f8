package category;

/**
 * One category of the parallax wallpaper config; WallpaperCfgLoader keeps only its kind, one entry
 * per category_list item, so the count of categories is what the screens can go by.
 */
public final class WallpaperCategory {
    public final int kind;

    /**
     * Nothing of the category beyond its kind is kept.
     */
    public WallpaperCategory(int kind) {
        this.kind = kind;
    }
}
