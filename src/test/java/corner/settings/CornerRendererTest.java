/*
 * Checks the rounded-corner overlay that CornerRenderer shows. pref_corner_selected holds one
 * comma-separated flag per corner and pref_corner_color holds the colour. show adds a CornerView
 * in an overlay window. refresh takes three flags and reloads only the settings they select. The
 * draw helper paints the view into a 200 by 400 bitmap so that corner and centre pixels can be
 * read.
 */
package corner.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import rounded.corners.roundcorner.Views.CornerView;

/** The rounded-corner overlay: its window, and the corners it paints from the corner settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CornerRendererTest {

    /**
     * The application context both holds the default shared preferences and is the context
     * CornerRenderer is built with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The view is measured and laid out at exactly 200 by 400 before drawing, so it has bounds and
     * its pixels line up with the bitmap's coordinates.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
        Bitmap bitmap = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void showPutsAWindowOverTheScreenThatPaintsTheChosenCornersInTheChosenColour() {
        // From the pixels below, the first flag is the top-left corner and the fourth is the
        // bottom-right. The second test shows that the second flag is the top-right corner.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_corner_selected", "true,false,false,true,")
                .putInt("pref_corner_color", Color.RED).commit();

        CornerRenderer renderer = new CornerRenderer(context);
        renderer.show();
        // Idling the main looper runs anything show posted, so the window is attached before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        CornerView view = renderer.cornerView;
        assertTrue(renderer.showing);
        assertTrue(view.isAttachedToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // It must not take touches, nor block them from reaching the apps below (Android 12).
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // The window is also drawn at no more than 80 percent opacity.
        assertTrue(params.alpha <= 0.8f);

        Bitmap screen = draw(view);
        assertEquals(Color.RED, screen.getPixel(0, 0));
        assertEquals(Color.TRANSPARENT, screen.getPixel(199, 0));
        assertEquals(Color.TRANSPARENT, screen.getPixel(0, 399));
        assertEquals(Color.RED, screen.getPixel(199, 399));
        // Inside the rounding, the screen shows through.
        assertEquals(Color.TRANSPARENT, screen.getPixel(20, 20));
        // The centre is transparent too, so only the corners themselves are painted.
        assertEquals(Color.TRANSPARENT, screen.getPixel(100, 200));
    }

    @Test
    public void refreshReloadsOnlyTheSettingsItIsToldChanged() {
        CornerRenderer renderer = new CornerRenderer(context);
        // show reads the settings while none are saved. The preferences written afterwards are
        // picked up only when refresh asks for them.
        renderer.show();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_corner_selected", "false,true,false,false,")
                .putInt("pref_corner_color", Color.BLUE).commit();

        // Only the first flag is set, so only the corner choice is reloaded. Top-right becomes
        // painted, top-left is cleared, and the colour is left as it was at show.
        renderer.refresh(true, false, false);
        Bitmap screen = draw(renderer.cornerView);
        assertEquals(Color.TRANSPARENT, screen.getPixel(0, 0));
        // No colour was saved before show, and the colour was not reloaded, so the newly chosen
        // corner is painted black.
        assertEquals(Color.BLACK, screen.getPixel(199, 0));

        renderer.refresh(false, false, true);
        // The third flag reloads the colour, and the same corner turns from black to the saved
        // blue.
        assertEquals(Color.BLUE, draw(renderer.cornerView).getPixel(199, 0));
    }

    @Test
    public void refreshBeforeShowLeavesNothingOnScreen() {
        CornerRenderer renderer = new CornerRenderer(context);
        renderer.refresh(true, true, true);
        // refresh does not create a view on its own, so calling it before show leaves cornerView
        // null and puts no window on screen.
        assertNull(renderer.cornerView);
    }
}
