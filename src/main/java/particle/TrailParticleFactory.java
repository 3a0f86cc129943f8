/*
 * Supplies frame loaders that build a TrailParticle. The frame count and index array are passed
 * through, and the array's length becomes the segment count.
 */
package particle;

import wallpaper.AppUtils;

public final class TrailParticleFactory extends AppUtils {
    public TrailParticleFactory() {
        super((byte) 0);
    }

    @Override
    public final Particle createFrameLoader(int[] samples, int[] palette, int[] cached, int frames, int[] repeats) {
        return new TrailParticle(samples, palette, cached, frames, repeats);
    }
}
