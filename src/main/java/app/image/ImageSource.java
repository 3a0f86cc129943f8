package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * A source of one encoded image that can be read more than once: its type and orientation from the
 * header, then the bitmap itself.
 */
public interface ImageSource {
    /**
     * May be called after the header getters, since the source can be read again.
     */
    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;

    /** Frees what the source holds once decoding is done. */
    void release();

    /** Returns ImageHeaderParser.UNKNOWN_ORIENTATION (-1) when no parser can tell. */
    int getImageOrientation() throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;
}
