/*
 * Tests the finger effect under Robolectric's native graphics, so draw() paints real pixels into a
 * bitmap. One test follows a touched particle from birth to removal. The other checks that
 * switching to an item with fewer pictures removes particles whose picture index no longer exists.
 */
package app.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tortadex.finger.FingerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The finger effect: a touch throws off one of the effect's pictures, which flies and fades. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParticleEffect2Test {

    @Test
    public void aTouchThrowsOffAPictureThatIsPaintedAndFlies() {
        ParticleEffect2 effect = new ParticleEffect2(RuntimeEnvironment.getApplication());
        effect.setItem(FingerItemCatalog.loadItems().get(4));
        long now = SystemClock.uptimeMillis();

        // A single down event at (100, 200) makes exactly one particle.
        effect.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 200f, 0), null);
        assertEquals(1, effect.particles.size());
        FingerParticle particle = effect.particles.get(0);
        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);
        // This draw both moves the particle and paints it.
        effect.draw(new Canvas(frame));

        // The particle has moved off the touch point, yet after this one draw its picture still
        // covers that point.
        assertTrue(particle.x != 100f || particle.y != 200f);
        assertTrue(Color.alpha(frame.getPixel(100, 200)) > 0);
        // startTime is set on the wall clock, not the event's uptime clock; 10 seconds back, the
        // next draw is expected to remove the particle.
        particle.startTime = System.currentTimeMillis() - 10_000;
        effect.draw(new Canvas(frame));
        assertEquals(0, effect.particles.size());
    }

    @Test
    public void switchingToAnItemWithFewerPicturesDropsParticlesOfTheOldOnes() {
        ParticleEffect2 effect = new ParticleEffect2(RuntimeEnvironment.getApplication());
        effect.setItem(FingerItemCatalog.loadItems().get(4)); // panda, 3 pictures
        long now = SystemClock.uptimeMillis();
        effect.onTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 200f, 0), null);
        // The picture is picked at random; pin it to the last one so the switch leaves it behind.
        effect.particles.get(0).bitmapIndex = 2;

        effect.setItem(FingerItemCatalog.loadItems().get(1)); // cute3, 1 picture
        // Checked after a draw, where the new item's picture count applies.
        effect.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));

        // Index 2 does not exist in a one-picture item, so the particle is gone.
        assertEquals(0, effect.particles.size());
    }
}
