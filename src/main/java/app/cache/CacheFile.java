package app.cache;

/**
 * A file of the app's image cache, handed with a context to the preview role of
 * app.image.ParcelImageReader, which only keeps it.
 */
public final class CacheFile {
}
