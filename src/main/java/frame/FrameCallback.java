package frame;

/**
 * Told about each frame FrameExtractorBuilder's extraction writes.
 */
public interface FrameCallback {
    /**
     * The written frame's presentation time, in microseconds.
     */
    void onFrame(long presentationTimeUs);
}
