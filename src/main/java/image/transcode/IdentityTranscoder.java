/*
 * Transcoder that returns the input resource unchanged; its shared IDENTITY instance is what
 * TranscoderRegistry returns when no conversion is needed.
 */
package image.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTranscoder
        implements ResourceTranscoder {
    public static final IdentityTranscoder IDENTITY = new IdentityTranscoder();

    @Override
    public final Resource transcode(Resource resource,
                                    Options options) {
        return resource;
    }
}
