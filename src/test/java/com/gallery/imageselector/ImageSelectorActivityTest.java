/*
 * Registers a fake MediaStore provider, optionally grants READ_MEDIA_IMAGES, and starts
 * ImageSelectorActivity for a result from a plain host activity with extras for the maximum count,
 * a fixed count, a select-all button and no cropping. started() takes the recorded request, builds
 * the selector from it, and waits for the images to load when permission was granted. The tests
 * cover select-all capped at the maximum and returning paths in list order, a fixed count refusing
 * too few images, and a denied permission cancelling.
 */
package com.gallery.imageselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The image selector started for a result the way the effect editor's add sheet starts it. */
@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivityTest {

    /** MediaStore's images and videos, newest first, as the selectors ask for them. */
    public static final class MediaProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Both queries return the same columns. Image rows carry a duration of 0.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "date_added", "_id", "duration"});
            // MediaStore video URIs have "video" in their path, so those queries get the two
            // videos and every other query gets the three images. The selection and sortOrder
            // arguments are ignored.
            if (uri.getPath().contains("video")) {
                cursor.addRow(new Object[]{"/sdcard/Movies/y.mp4", "y.mp4", 20L, 8L, 4000L});
                cursor.addRow(new Object[]{"/sdcard/Movies/x.mp4", "x.mp4", 10L, 7L, 9000L});
            } else {
                // The rows are already newest first by date_added (30, 20, 10), so the list order
                // is c, b, a.
                cursor.addRow(new Object[]{"/sdcard/DCIM/c.png", "c.png", 30L, 3L, 0L});
                cursor.addRow(new Object[]{"/sdcard/DCIM/b.png", "b.png", 20L, 2L, 0L});
                cursor.addRow(new Object[]{"/sdcard/DCIM/a.png", "a.png", 10L, 1L, 0L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same type.
            return "image/png";
        }

        /**
         * The provider holds nothing to change: insert returns null, and delete and update report
         * zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * max fills max_select_count, fixed fills extra_fixed_number, and granted decides whether
     * READ_MEDIA_IMAGES is granted and whether started() waits for the list.
     */
    private static ImageSelectorActivity start(int max, boolean fixed, boolean granted) throws Exception {
        // "media" is MediaStore's authority, so the selector's MediaStore queries reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        // The host's shadow records startActivityForResult instead of launching anything, so the
        // test builds the selector itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, ImageSelectorActivity.class);
        intent.putExtra("max_select_count", max);
        intent.putExtra("extra_fixed_number", fixed);
        intent.putExtra("extra_show_select_all", true);
        intent.putExtra("extra_enable_crop", false);
        // started() checks that the recorded request carries this same code.
        host.startActivityForResult(intent, 31011);
        return started(host, 31011, ImageSelectorActivity.class, granted);
    }

    /** Builds the selector the host asked for and waits for its list. */
    static <T extends ImageSelectorActivity> T started(Activity host, int requestCode, Class<T> type, boolean granted)
            throws Exception {
        // Taking the next recorded request also removes it from the shadow's queue.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Building from the recorded intent passes the host's extras to the selector.
        T selector = Robolectric.buildActivity(type, started.intent).setup().get();
        // The list arrives from the loader thread through the main looper.
        for (int i = 0; i < 500 && granted && selector.imageAdapter.getItemCount() == 0; i++) {
            // Waits up to 500 rounds of 10 ms, about five seconds, only when granted. Without the
            // grant the list is expected to stay empty, so there is nothing to wait for.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return selector;
    }

    @Test
    public void selectAllAndDoneReturnThePickedPathsUpToTheMaximum() throws Exception {
        ImageSelectorActivity selector = start(2, false, true);
        // All three images from the provider are listed.
        assertEquals(3, selector.imageAdapter.getItemCount());

        // With a maximum of 2, select-all takes 2 of the 3 images.
        selector.findViewById(R.id.btn_select_all).performClick();
        // Idling delivers the selection updates posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2 selected", selector.selectCountText.getText().toString());
        assertEquals(2, selector.selectedAdapter.getItemCount());

        selector.findViewById(R.id.btn_confirm).performClick();
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // The picked paths are c and b, the first two rows in list order.
        assertEquals(Arrays.asList("/sdcard/DCIM/c.png", "/sdcard/DCIM/b.png"),
                shadowOf(selector).getResultIntent().getStringArrayListExtra("extra_selected"));
    }

    @Test
    public void aFixedCountRefusesFewerImages() throws Exception {
        // The fixed count is 4 but only 3 images exist, so select-all reaches 3 at most.
        ImageSelectorActivity selector = start(4, true, true);
        selector.findViewById(R.id.btn_select_all).performClick();

        selector.findViewById(R.id.btn_confirm).performClick();
        // The confirm is refused, so the selector stays open and shows a toast.
        assertFalse(selector.isFinishing());
        assertEquals("Select 4 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPermissionCancels() throws Exception {
        ImageSelectorActivity selector = start(2, false, false);
        // -1 is PackageManager.PERMISSION_DENIED.
        selector.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{-1});
        assertTrue(selector.isFinishing());
        // The denial ends the selector with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(selector).getResultCode());
    }
}
