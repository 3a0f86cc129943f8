package wave;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The textures a WaveWallpaper draws: the bubble sprite and the backdrop picture. */
public final class BackgroundTextures {
    /**
     * Textures are Disposable: they hold GL memory until whoever owns these disposes them.
     */
    public Texture itemTexture;
    public TextureRegion itemRegion;
    /** Null when the stored picture is missing; then only the clear colour shows. */
    public Texture backdropTexture;
    public TextureRegion backdropRegion;
}
