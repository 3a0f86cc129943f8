/*
 * Contract for converting one Glide Resource into another using the given load Options.
 */
package image.transcode;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTranscoder {
    Resource transcode(Resource resource,
                       Options options);
}
