package com.tortadex.picmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Marking the points that move on the picture-motion screen. */
@RunWith(RobolectricTestRunner.class)
public class TextureCoordinateViewTest {

    /**
     * Only an ACTION_UP is built. Lifting alone must mark a point, with no down event before it.
     */
    private static MotionEvent up(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }

    private static TextureCoordinateView viewWithPicture(int[] calls) {
        TextureCoordinateView view = new TextureCoordinateView(RuntimeEnvironment.getApplication());
        // Counts listener calls, so tests can check it fires once per marked point and never for a
        // missed tap.
        view.listener = () -> calls[0]++;
        view.layout(0, 0, 200, 400);
        // A square picture in a 200x400 view is fitted to 200x200 in the middle (y 100..300).
        view.bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // This must follow both the layout and the bitmap, since the fitted bounds come from the
        // two together.
        view.updateBitmapBounds();
        return view;
    }

    @Test
    public void aTapOnThePictureMarksAPointInPictureCoordinates() {
        int[] calls = {0};
        TextureCoordinateView view = viewWithPicture(calls);
        // In the 200x200 picture at y 100..300, the tap (50,150) maps to x 50/200 = 0.25 and y
        // (150-100)/200 = 0.25.
        assertTrue(view.onTouchEvent(up(50, 150)));
        assertEquals(1, view.points.size());
        assertEquals(0.25f, view.points.get(0).x, 0.001f);
        assertEquals(0.25f, view.points.get(0).y, 0.001f);
        assertEquals(view.points.get(0), view.selectedPoint);
        assertEquals(1, calls[0]);
    }

    @Test
    public void aTapBesideThePictureOrWithoutOneMarksNothing() {
        int[] calls = {0};
        TextureCoordinateView view = viewWithPicture(calls);
        // y 50 lies above the picture's top edge at 100.
        view.onTouchEvent(up(50, 50));
        TextureCoordinateView empty = new TextureCoordinateView(RuntimeEnvironment.getApplication());
        empty.layout(0, 0, 200, 400);
        // The same tap that marks a point on a picture does nothing when no bitmap is set.
        empty.onTouchEvent(up(50, 150));
        assertEquals(0, view.points.size() + empty.points.size());
        assertEquals(0, calls[0]);
    }
}
