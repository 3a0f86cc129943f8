package encode;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * One encoder registry row: the encoder writes resources of resourceClass, or of any subclass.
 */
public final class EncoderEntry {
    public final Class<?> resourceClass;
    /**
     * Raw type: nothing here checks the encoder against resourceClass.
     */
    public final ResourceEncoder encoder;

    public EncoderEntry(Class<?> resourceClass, ResourceEncoder encoder) {
        this.resourceClass = resourceClass;
        this.encoder = encoder;
    }
}
