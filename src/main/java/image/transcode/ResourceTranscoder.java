package image.transcode;

import load.TranscodeOptions;

import engine.Resource;

/**
 * Converts one resource into another. The result may be the input itself.
 */
public interface ResourceTranscoder {
    Resource transcode(Resource resource,
                       TranscodeOptions options);
}
