package theme;

/**
 * Marks the screen that a TransformSetImageView previews for (WallpaperSetActivity); the view
 * keeps it as its transformListener.
 */
public interface ImageTransformListener {
}
