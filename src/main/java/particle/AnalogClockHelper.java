/*
 * Builds TypedParticle objects for its caller. Decoders use the four-argument constructor with
 * type 0. Frame loaders use the frame-indexed constructor, which also sets type 0.
 */
package particle;

import wallpaper.AppUtils;

public final class AnalogClockHelper extends AppUtils {
    public AnalogClockHelper() {
        super((byte) 0);
    }

    @Override
    public final Particle createDecoder(int[] samples, int[] palette, int[] cached) {
        return new TypedParticle(0, samples, palette, cached);
    }

    @Override
    public final Particle createFrameLoader(int[] samples, int[] palette, int[] cached, int offset, int[] indices) {
        return new TypedParticle(samples, palette, cached, offset, indices);
    }
}
