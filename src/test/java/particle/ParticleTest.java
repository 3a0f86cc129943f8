/*
 * Checks three particle styles after start(1000, 2000), each with a one-frame image and 40-pixel
 * sizes. A rotating particle moves from x -500 to 500 over a duration of 10 to 14 seconds, and
 * update returns false at the end. A shrinking particle keeps returning true by wrapping its
 * elapsed time. Every trail segment gets a positive size.
 */
package particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picture-particle motion styles over a life. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {
    /**
     * A single frame id shared by every test.
     */
    private static final int[] ONE_FRAME = {1};

    @Test
    public void aParticleCrossesTheViewAndEndsWithItsLife() {
        RotatingParticle particle = new RotatingParticle(ONE_FRAME, new int[]{40}, new int[]{40});
        // start takes the view's 1000 by 2000 size; x -500 lies half a width left of the centre.
        particle.start(1000, 2000);
        // It starts at the top left corner and heads for the bottom right one.
        assertEquals(-500f, particle.currentX, 0.01f);
        assertTrue(particle.duration >= 10000 && particle.duration <= 14000);

        // Halfway through the duration, x is within 1 of 0, so the particle moves evenly; update
        // returns true while it is alive.
        assertTrue(particle.update(particle.duration / 2));
        assertEquals(0f, particle.currentX, 1f);
        assertFalse(particle.update(particle.duration));
        assertEquals(500f, particle.currentX, 0.01f);
    }

    @Test
    public void aLoopingParticleStartsAgainInsteadOfEnding() {
        ShrinkParticle particle = new ShrinkParticle(ONE_FRAME, new int[]{40}, new int[]{40});
        particle.start(1000, 2000);

        // Even after 20000 ms, update still returns true and elapsed has wrapped back below
        // lifetime.
        assertTrue(particle.update(20000));
        assertTrue(particle.elapsed < particle.lifetime);
    }

    @Test
    public void everySegmentOfATrailWithoutAPresetHasASize() {
        // An all-zero array stands for no preset sizes; each of the 20 indices must still give a
        // size above 0.
        int[] segments = new int[20];
        for (int i = 0; i < segments.length; i++) {
            TrailParticle segment = new TrailParticle(ONE_FRAME, new int[]{40}, new int[]{40}, i, segments);
            segment.start(1000, 2000);
            assertTrue("segment " + i, segment.size > 0);
        }
    }
}
