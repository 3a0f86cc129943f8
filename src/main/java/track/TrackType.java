package track;

/**
 * The kinds of track a muxer writes. typeOf gives the case to switch on: 0 for video, 1 for audio.
 */
public final class TrackType {
    private TrackType() {
    }

    /** Returns -1 for a value that is no track type, which callers treat as an error. */
    public static int typeOf(int type) {
        // Only 0 and 1 pass through; 2, for example, gives -1.
        return type == 0 || type == 1 ? type : -1;
    }
}
