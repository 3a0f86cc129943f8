/*
 * Scales a bitmap to a screen size with WallpaperUtil, sets it on the lock screen only, and reads
 * back what the shadow WallpaperManager holds for each screen. Native graphics mode makes bitmaps
 * hold real pixels, so the colour read back is the one drawn.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** What the store's set and crop screens hand to WallpaperManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPictureScaledToTheScreenHeightGoesOnlyOnTheChosenScreen() throws Exception {
        // A wide picture: scaled to 100 px high it would be 400 wide, so it is cut to 200 around its centre.
        Bitmap picture = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
        // A single colour makes any pixel of the crop a valid check, wherever the cut falls.
        picture.eraseColor(Color.RED);
        // The PointF gives the screen's width and height, here 200 by 100.
        Bitmap scaled = WallpaperUtil.scaleToScreen(picture, new PointF(200, 100));
        assertEquals(200, scaled.getWidth());
        assertEquals(100, scaled.getHeight());

        WallpaperUtil.setWallpaper(app, scaled, new PointF(200, 100), WallpaperManager.FLAG_LOCK);

        WallpaperManager manager = WallpaperManager.getInstance(app);
        // Pixel (100, 50) is the centre of the 200 by 100 result.
        assertEquals(Color.RED, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(100, 50));
        // Only FLAG_LOCK was passed, so the home screen keeps no bitmap.
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
