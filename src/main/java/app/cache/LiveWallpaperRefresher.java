package app.cache;

/**
 * A live wallpaper that reloads its items when the item list changed
 * (action_changed_live_wallpaper_items, SidebarBroadcastReceiver's last kind).
 */
public interface LiveWallpaperRefresher {
    /**
     * Called when the item list changed; the items are read again.
     */
    void refresh();
}
