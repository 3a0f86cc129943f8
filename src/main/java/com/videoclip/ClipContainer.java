package com.videoclip;

/**
 * The video clip editor's frame state, read by the flip widget's click handler to tell whether a
 * clip is being edited (0 when none is).
 */
public class ClipContainer {
    /**
     * Static, so it is shared by the whole process and starts at 0 in each new process.
     */
    public static int sClipState;
}
