/*
 * Checks the video clipper's entry flow. Asking for a picker must start a GET_CONTENT request for
 * any video. Delivering a picked URI as the result must then start the clip screen with that URI
 * as its data.
 */
package com.videoclip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The clipper's start: a picked video opens the clip screen on it. */
@RunWith(RobolectricTestRunner.class)
public class VideoClipPickTest {

    @Test
    public void pickedVideoOpensTheClipScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1001 is passed as the request code; the result is matched by the recorded intent, not by
        // this number.
        activity.openVideoPicker(1001);
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());

        Uri video = Uri.parse("content://media/external/video/media/7");
        // receiveResult delivers onActivityResult for the recorded pick, carrying the video URI as
        // the result data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(video));
        Intent clip = shadow.getNextStartedActivity();
        assertEquals(VideoClipActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(video, clip.getData());
    }
}
