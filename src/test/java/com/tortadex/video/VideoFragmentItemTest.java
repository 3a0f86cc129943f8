package com.tortadex.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video layer's saved config. */
@RunWith(RobolectricTestRunner.class)
public class VideoFragmentItemTest {

    @Test
    public void aVideoBackgroundReadsBackAsABackground() {
        VideoFragmentItem item = new VideoFragmentItem();
        item.videoPath = "video_fragment_0_1.mp4";
        item.videoAsBackground = true;
        item.speed = 2f;

        VideoFragmentItem read = new VideoFragmentItem();
        // Path, background flag and speed must all survive the saved JSON.
        read.readConfig(item.toConfigJson());

        assertEquals("video_fragment_0_1.mp4", read.videoPath);
        assertTrue(read.videoAsBackground);
        assertEquals(2f, read.speed, 0f);
    }

    @Test
    public void aConfigWithoutSpeedPlaysAtNormalSpeed() throws Exception {
        VideoFragmentItem read = new VideoFragmentItem();
        // With only a file path given, a missing speed must read as 1 (normal playback), not 0.
        read.readConfig(new JSONObject("{\"file_path\":\"v.mp4\"}"));

        assertEquals(1f, read.speed, 0f);
    }
}
