/*
 * Drives the video selector as a real result-returning activity. A host starts it for request
 * 31010 with a limit of one, and the media provider shared with ImageSelectorActivityTest feeds
 * its list. The test checks one video, tries a second and confirms. The refusal toast, the count
 * label and the result intent's path list are what it checks. The main looper is idled after
 * loading and after the clicks, so posted UI updates land before the assertions.
 */
package com.gallery.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.gallery.imageselector.entry.Image;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** The video selector started for one video, as the effect editor's add sheet starts it. */
@RunWith(RobolectricTestRunner.class)
public class VideoSelectorActivityTest {

    @Test
    public void theCheckedVideoIsReturnedAndASecondIsRefused() throws Exception {
        // Registered before the selector is started, so the selector's query finds these rows.
        Robolectric.setupContentProvider(ImageSelectorActivityTest.MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivityForResult(new Intent(host, VideoSelectorActivity.class).putExtra("max_select_count", 1), 31010);
        // started() yields the selector launched for request 31010, so the request code must match
        // the one passed to startActivityForResult just above.
        VideoSelectorActivity selector = ImageSelectorActivityTest.started(host, 31010, VideoSelectorActivity.class, true);
        // The entry at index 1 has duration 9000, so the duration the provider supplies reached
        // the Image objects.
        assertEquals(9000L, ((Image) selector.images.get(1)).duration);
        shadowOf(Looper.getMainLooper()).idle();

        // Child 1 is checked first and fills the limit of one. The click on child 0 then hits the
        // limit and draws the refusal toast, whose wording says pictures even for videos.
        selector.imageRecyclerView.getChildAt(1).findViewById(R.id.iv_select).performClick();
        selector.imageRecyclerView.getChildAt(0).findViewById(R.id.iv_select).performClick();
        assertEquals("You have already selected 1 pictures", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The label reads 1/1 because the refused second click changed nothing.
        assertEquals("1/1 videos selected", selector.selectCountText.getText().toString());

        selector.findViewById(R.id.btn_confirm).performClick();
        assertTrue(selector.isFinishing());
        // Only the video checked at child 1 comes back, as a one-element list under
        // extra_selected.
        assertEquals(Collections.singletonList("/sdcard/Movies/x.mp4"),
                shadowOf(selector).getResultIntent().getStringArrayListExtra("extra_selected"));
    }
}
