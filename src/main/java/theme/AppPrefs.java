package theme;

/**
 * Marks the screen a SlideButton belongs to (WallpaperSetActivity); the button keeps it as its
 * slideCallback.
 */
public interface AppPrefs {
}
