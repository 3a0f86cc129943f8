package wave;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Texture data read from a picture file, no larger than 1024 x 1024: a bigger picture is scaled into
 * 1024 x 1024, the square the backdrop region of WaveWallpaper is cut from. It reloads from the file
 * when the GL context is lost, as a wallpaper's is when it is hidden.
 */
public final class TextureSource implements TextureData {
    /**
     * A larger picture is stretched to fill the whole square without keeping its aspect: a 2000 x
     * 1000 picture becomes 1024 x 1024.
     */
    static final int MAX_SIZE = 1024;
    public final FileHandle file;
    public Pixmap pixmap;
    public int width;
    public int height;
    public Pixmap.Format format = Pixmap.Format.RGBA8888;

    public TextureSource(FileHandle file) {
        this.file = file;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.Pixmap;
    }

    @Override
    public boolean isPrepared() {
        return pixmap != null;
    }

    @Override
    public void prepare() {
        // Each prepare has to follow a consumePixmap; libGDX calls prepare again on every reload.
        if (pixmap != null) {
            throw new GdxRuntimeException("Already prepared");
        }
        Pixmap picture = new Pixmap(file);
        // Either side over the limit triggers the scale: 1024 x 800 is kept as it is, while 1025 x
        // 10 is scaled.
        if (picture.getWidth() > MAX_SIZE || picture.getHeight() > MAX_SIZE) {
            pixmap = new Pixmap(MAX_SIZE, MAX_SIZE, picture.getFormat());
            pixmap.setFilter(Pixmap.Filter.BiLinear);
            pixmap.drawPixmap(picture, 0, 0, picture.getWidth(), picture.getHeight(), 0, 0, MAX_SIZE, MAX_SIZE);
            // The source is freed once it is copied; a picture that fits becomes the pixmap
            // itself.
            picture.dispose();
        } else {
            pixmap = picture;
        }
        // Taken from the pixmap that is actually uploaded, so a scaled picture reports 1024 x
        // 1024.
        width = pixmap.getWidth();
        height = pixmap.getHeight();
        format = pixmap.getFormat();
    }

    @Override
    public Pixmap consumePixmap() {
        // This hands the pixmap to the texture; since disposePixmap returns true, libGDX frees it
        // after upload, and the next prepare reads the file again.
        Pixmap consumed = pixmap;
        pixmap = null;
        return consumed;
    }

    @Override
    public boolean disposePixmap() {
        return true;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public boolean useMipMaps() {
        return false;
    }

    @Override
    public boolean isManaged() {
        // Managed, so libGDX rebuilds the texture from the file after a context loss.
        return true;
    }
}
