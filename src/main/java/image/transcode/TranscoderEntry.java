/*
 * One registry row: transcoder converts resources of resourceClass into transcodedClass, and
 * TranscoderRegistry matches rows by assignability in list order.
 */
package image.transcode;

public final class TranscoderEntry {
    public final Class<?> resourceClass;
    public final Class<?> transcodedClass;
    public final ResourceTranscoder transcoder;

    public TranscoderEntry(Class<?> resourceClass,
                           Class<?> transcodedClass,
                           ResourceTranscoder transcoder) {
        this.resourceClass = resourceClass;
        this.transcodedClass = transcodedClass;
        this.transcoder = transcoder;
    }
}
