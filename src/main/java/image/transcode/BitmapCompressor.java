/*
 * Glide transcoder that compresses a Bitmap resource into an in-memory byte array and returns it
 * as a ByteArrayResource; by default it uses JPEG at quality 100.
 */
package image.transcode;

import android.graphics.Bitmap;

import app.encode.ByteArrayResource;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class BitmapCompressor
        implements ResourceTranscoder {
    public int quality;

    public final Object compressFormat;

    public BitmapCompressor() {
        compressFormat = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Override
    public Resource transcode(Resource resource,
                              Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) resource.get();
        bitmap.compress((Bitmap.CompressFormat) compressFormat, quality, stream);
        // The source resource is released right after compression, so the caller must not use it
        // again.
        resource.recycle();
        byte[] arr = stream.toByteArray();
        return new ByteArrayResource(arr);
    }

    public BitmapCompressor(ArrayList list) {
        quality = 0;
        // Stores the list in compressFormat and sets quality 0.
        compressFormat = list;
    }
}
