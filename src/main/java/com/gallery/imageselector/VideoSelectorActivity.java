package com.gallery.imageselector;

/**
 * The image selector over MediaStore's videos: up to max_select_count of them, never cropped,
 * returned as paths in "extra_selected".
 */
public class VideoSelectorActivity extends ImageSelectorActivity {

    /**
     * Switches the inherited selector from pictures to videos; nothing else is overridden here.
     */
    @Override
    protected boolean listsVideos() {
        return true;
    }
}
