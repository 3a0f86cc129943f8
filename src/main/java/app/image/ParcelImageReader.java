/*
 * One class that serves as three unrelated things, chosen by its constructor. With a
 * ParcelFileDescriptor, parser list and ArrayPool it is a Glide image source: it decodes bitmaps
 * and probes headers. With a RelativeLayout and two TextViews it is a view binding whose root is
 * the layout. With a Context and CacheFile it only holds request options. The three Object fields
 * are cast at each use, so each method only works on instances from the matching constructor. The
 * header methods try parsers in order, rewinding the descriptor around each one, and return the
 * first definite answer.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.cache.CacheFile;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Preconditions;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


public final class ParcelImageReader implements ImageSource, ViewBinding {

    /**
     * Holds a ParcelFileDescriptorRewinder, the second TextView or a RequestOptions, depending on
     * the constructor.
     */
    public final Object descriptorHolder;

    public ParcelImageReader(Context context,
                             CacheFile cacheFile) {
        // This constructor stores an options object here, so decodeBitmap and the header methods
        // would fail the cast to ParcelFileDescriptorRewinder on such an instance.
        descriptorHolder = (RequestOptions) new RequestOptions()
                .override(720 / 2, 1280 /2);

        // The context and cache file are kept under these field names only as storage; no method
        // shown reads them back as those types.
        this.parsers = context;
        this.arrayPool = cacheFile;

    }


    /**
     * Holds the Glide ArrayPool, the root RelativeLayout or the CacheFile, depending on the
     * constructor.
     */
    public final Object arrayPool;
    /**
     * Holds the list of ImageHeaderParser, the first TextView or the Context, depending on the
     * constructor.
     */
    public final Object parsers;

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        // rewindAndGet seeks back to the start, so earlier header probes do not shift where
        // decoding begins.
        FileDescriptor descriptor = ((ParcelFileDescriptorRewinder) this.descriptorHolder).rewindAndGet().getFileDescriptor();
        return BitmapFactory.decodeFileDescriptor(descriptor, null, options);
    }

    public ParcelImageReader(ParcelFileDescriptor parcelFileDescriptor, ArrayList arrayList, ArrayPool pool) {
        // Each check runs before its field is set; a null argument makes Glide's Preconditions
        // throw a NullPointerException with this message.
        Preconditions.checkNotNull(pool, "Argument must not be null");
        this.arrayPool = pool;
        Preconditions.checkNotNull(arrayList, "Argument must not be null");
        this.parsers = arrayList;
        // Wrapping the descriptor is what lets every parser, and the later decode, start again
        // from byte 0.
        this.descriptorHolder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    public ParcelImageReader(RelativeLayout rootView, TextView firstText, TextView secondText) {
        this.arrayPool = rootView;
        this.parsers = firstText;
        this.descriptorHolder = secondText;
    }

    @Override
    public void release() {
    }

    @Override
    public int getImageOrientation() throws IOException {
        ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = (ParcelFileDescriptorRewinder) this.descriptorHolder;
        ArrayPool byteArrayPool = (ArrayPool) this.arrayPool;
        // This cast needs the stored list to be an ArrayList, which the parcel constructor's
        // parameter type ensures.
        List arrayList = (ArrayList) this.parsers;
        int size = arrayList.size();
        int i = 0;
        // For parsers [A, B] where A returns -1 and B returns 6, A's result is skipped and 6 is
        // returned; if all return -1, so does this method.
        while (true) {
            if (i >= size) {
                return -1;
            }
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            RecyclableBufferedInputStream stream = null;
            int orientation;

            try {
                // Each parser gets a new buffered stream over the same descriptor, with buffers
                // taken from the shared pool.
                stream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                orientation = imageHeaderParser.getOrientation(stream, byteArrayPool);
            } catch (Throwable e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                throw e;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            // Rewinding after each parser leaves the descriptor at byte 0 for the next parser or
            // for decodeBitmap.
            parcelFileDescriptorRewinder.rewindAndGet();
            if (orientation != -1) {
                return orientation;
            }
            ++i;
        }
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        ParcelFileDescriptorRewinder parcelFileDescriptorRewinder = (ParcelFileDescriptorRewinder) this.descriptorHolder;
        ArrayPool byteArrayPool = (ArrayPool) this.arrayPool;
        // Cast as List here, so any List works for this method, unlike the ArrayList cast in
        // getImageOrientation.
        List list = (List) this.parsers;
        int size = list.size();

        for (int i = 0; i < size; ++i) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            RecyclableBufferedInputStream stream = null;
            ImageHeaderParser.ImageType type;

            try {
                stream = new RecyclableBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                type = imageHeaderParser.getType(stream);
            } catch (Throwable e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                parcelFileDescriptorRewinder.rewindAndGet();
                throw e;
            }
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            parcelFileDescriptorRewinder.rewindAndGet();
            // UNKNOWN means this parser could not tell, so the next one is tried; only when every
            // parser returns UNKNOWN does the method return it.
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public View getRoot() {
        // Valid only for instances built by the view constructor; with the other constructors the
        // cast fails.
        return (RelativeLayout) arrayPool;
    }
}
