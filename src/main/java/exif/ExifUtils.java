package exif;

import android.content.Context;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads how far an image must be turned to show upright, from its EXIF orientation.
 */
public final class ExifUtils {

    private ExifUtils() {
    }

    /** Degrees clockwise: 0, 90, 180 or 270; images without the tag give 0. */
    public static int readExifRotationFromStream(InputStream stream, Context context) throws IOException {
        // Flipped orientations give only their turn; the stream is consumed by the read.
        return new ExifInterface(stream).getRotationDegrees();
    }
}
