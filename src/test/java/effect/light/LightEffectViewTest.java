/*
 * Checks that the RGB edge light paints a band only along the edges of the view. It checks the
 * band's width, first from an item and then from setBorder. Each test draws the view once into a
 * 200 by 400 bitmap and reads the alpha of pixels at set distances from the edges.
 */
package effect.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tortadex.rgbLight.RGBLightItem;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The RGB marquee edge light. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LightEffectViewTest {

    @Test
    public void theMarqueePaintsABandOfItsWidthRoundTheEdgeOnly() {
        LightEffectView view = new LightEffectView(RuntimeEnvironment.getApplication());
        // The last argument, 10, acts as the band's width: a pixel 5 in from the edge is painted
        // and a pixel 15 in is not.
        view.setItem(new RGBLightItem(R.drawable.ic_marquee1, R.string.live_effect_marquee, "marquee",
                new int[]{Color.RED, Color.GREEN, Color.BLUE, Color.RED}, 2500, 0, 10));
        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);

        view.draw(new Canvas(frame));

        // One pixel is taken on the left edge band and one on the bottom edge band, and both are
        // fully opaque.
        assertEquals(255, Color.alpha(frame.getPixel(5, 200)));
        assertEquals(255, Color.alpha(frame.getPixel(100, 395)));
        assertEquals(0, Color.alpha(frame.getPixel(15, 200)));
        // The centre stays fully transparent, so the light never fills the view.
        assertEquals(0, Color.alpha(frame.getPixel(100, 200)));
    }

    @Test
    public void aWiderBorderReachesFurtherIn() {
        LightEffectView view = new LightEffectView(RuntimeEnvironment.getApplication());
        // No item is set here; setBorder alone gives a band 30 wide, so a pixel 25 in from the
        // edge is painted.
        view.setBorder(30, 0);
        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);

        view.draw(new Canvas(frame));

        assertTrue(Color.alpha(frame.getPixel(25, 200)) > 0);
    }
}
