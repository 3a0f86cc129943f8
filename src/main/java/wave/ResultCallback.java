package wave;

/**
 * What a WaveWallpaper starts with, as the Xperia Z services make it (kind 0, the only kind they
 * pass): the backdrop picture's path and the key of its tint colour. WaveWallpaper reads the two as
 * strings.
 */
public final class ResultCallback {
    public final int kind;
    /** An android_asset URL, or a path under the store's storage folder. */
    public final Object backgroundPath;
    public final Object colorKey;

    public ResultCallback(int kind, Object backgroundPath, Object colorKey) {
        this.kind = kind;
        this.backgroundPath = backgroundPath;
        this.colorKey = colorKey;
    }
}
