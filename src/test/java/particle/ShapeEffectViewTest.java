/*
 * Checks that particle effects create, paint and move their particles. It covers one particle type
 * with a single count and a grouped item with separate counts and moves per drawable. Each test
 * draws the view into a 200 by 400 bitmap and reads the view's particles list. Each particle is a
 * float array whose index 1 is its y position and whose indexes 5 and 6 differ between groups.
 */
package particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.tortadex.particle.ParticleItem;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Particle effects (rain, snow, petals) as their layer paints them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeEffectViewTest {

    /**
     * Every second column and row is sampled, so a 200 by 400 bitmap gives 100 times 200, or
     * 20000, reads. A pixel counts when it has any alpha at all.
     */
    private static int paintedPixels(Bitmap bitmap) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void rainPaintsItsParticlesAndTheyFall() {
        ShapeEffectView view = new ShapeEffectView(RuntimeEnvironment.getApplication());
        view.item = new ParticleItem(R.drawable.ic_rain, R.string.live_effect_rain,
                new int[]{R.drawable.particle_rain}, "rain", 20);
        Bitmap frame = Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888);

        // The first draw creates all 20 particles from the item's count and paints them.
        view.draw(new Canvas(frame));
        assertEquals(20, view.particles.size());
        assertTrue(paintedPixels(frame) > 0);

        // The values are cloned because the next draw may update the same array in place.
        float[] first = view.particles.get(0).clone();
        view.deltaTime = 0.1f;
        view.draw(new Canvas(frame));
        float[] moved = view.particles.get(0);
        // The particle either falls further, or its y is below zero, which happens when it has
        // been reset above the top of the frame.
        assertTrue(moved[1] > first[1] || moved[1] < 0f);
    }

    @Test
    public void groupsGetTheirCountsAndMoves() {
        ShapeEffectView view = new ShapeEffectView(RuntimeEnvironment.getApplication());
        // Two drawables get counts of 4 and 1 and moves of 1 and 0, so the groups differ in both
        // count and movement.
        view.item = new ParticleItem(R.drawable.ic_leaves1, R.string.live_effect_leaves1,
                new int[]{R.drawable.particle_dandelion1, R.drawable.particle_dandelion2}, "dandelion",
                new int[]{4, 1}, new int[]{1, 0});

        view.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));

        // 4 particles in the first group plus 1 in the second gives 5.
        assertEquals(5, view.particles.size());
        // Index 6 holds each particle's move value: 1 for particle 0 in the first group and 0 for
        // particle 4, which is the only particle in the second group.
        assertEquals(1f, view.particles.get(0)[6], 0f);
        assertEquals(0f, view.particles.get(4)[6], 0f);
        // Particle 4 comes from the second group, and its index 5 reads 1.
        assertEquals(1f, view.particles.get(4)[5], 0f);
    }
}
