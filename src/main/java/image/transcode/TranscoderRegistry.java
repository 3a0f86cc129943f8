/*
 * Holds an ordered list of transcoder or encoder entries and answers lookups by class
 * assignability. The first match wins, so earlier entries take priority. All lookups are
 * synchronized on the registry.
 */
package image.transcode;

import java.util.ArrayList;

import encode.EncoderEntry;

import com.bumptech.glide.load.ResourceEncoder;

public final class TranscoderRegistry {
    // Holds transcoder entries or encoder entries, depending on how the registry is used.
    public final ArrayList entries;

    /**
     * Every kind starts with an empty entries list.
     */
    public TranscoderRegistry(int kind) {
        switch (kind) {
            case 1:
                entries = new ArrayList<>();
                return;
            case 2:
                new ArrayList<>();
                entries = new ArrayList<>();
                return;
            default:
                entries = new ArrayList<>();
                return;
        }
    }

    /**
     * Returns the identity transcoder when no conversion is needed. Otherwise it returns the first
     * entry that accepts resourceClass or a supertype and produces transcodedClass or a subtype;
     * for example, Bitmap to Drawable matches an entry (Bitmap, BitmapDrawable). Throws
     * IllegalArgumentException when nothing matches.
     */
    public synchronized <Z, R> ResourceTranscoder getTranscoder(Class<Z> resourceClass,
                                                                Class<R> transcodedClass) {
        if (transcodedClass.isAssignableFrom(resourceClass)) {
            return IdentityTranscoder.IDENTITY;
        }

        for (final TranscoderEntry entry : (ArrayList<TranscoderEntry>) entries) {
            if (entry.resourceClass.isAssignableFrom(resourceClass)
                    && transcodedClass.isAssignableFrom(entry.transcodedClass)) {
                return entry.transcoder;
            }
        }

        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + resourceClass + " to " + transcodedClass);
    }

    /**
     * Treats the list as EncoderEntry objects and returns the first encoder whose class accepts
     * resourceClass, or null when none does.
     */
    public synchronized ResourceEncoder getEncoder(Class<?> resourceClass) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            EncoderEntry entry = (EncoderEntry) entries.get(i);
            if (entry.resourceClass.isAssignableFrom(resourceClass)) {
                return entry.encoder;
            }
        }
        return null;
    }

    /**
     * Matches like getTranscoder but adds transcodedClass once per matching entry, so two matches
     * list it twice and no match gives an empty list.
     */
    public synchronized <Z, R> ArrayList<Class<R>> getTranscodePaths(Class<Z> resourceClass, Class<R> transcodedClass) {
        ArrayList<Class<R>> result = new ArrayList<>();
        if (transcodedClass.isAssignableFrom(resourceClass)) {
            result.add(transcodedClass);
            return result;
        }
        for (TranscoderEntry entry : (ArrayList<TranscoderEntry>) entries) {
            if (entry.resourceClass.isAssignableFrom(resourceClass)
                    && transcodedClass.isAssignableFrom(entry.transcodedClass)) {
                result.add(transcodedClass);
            }
        }
        return result;
    }
}
