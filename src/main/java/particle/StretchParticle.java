/*
 * A particle whose velocity and offset get the same value. That value comes from preset ranges
 * when usePreset is set and from a random draw otherwise. One KeyframeInterpolator drives both its
 * size and its alpha, and the alpha is weighted by scaleX. The default life is 3 to 8 seconds.
 */
package particle;

import androidx.constraintlayout.core.motion.utils.a_2;

import app.animation.KeyframeInterpolator;

public final class StretchParticle extends Particle {
    /**
     * This is the same object as interpolatorAlpha. It is assigned only in initInterpolators, so
     * updateInterpolation depends on that method having run first.
     */
    public KeyframeInterpolator customInterpolator;

    public StretchParticle(int[] samples, int[] palette, int[] cached) {
        super(samples, palette, cached);
    }

    @Override
    public final void initVelocity() {
        if (usePreset) {
            // Velocity and offset are set together from one draw, scaled by baseWidth and
            // baseHeight. This makes both ends of each axis the same.
            offsetX = velocityX = baseWidth * randomBetween(minVelocityX, maxVelocityX);
            offsetY = velocityY = baseHeight * randomBetween(minVelocityY, maxVelocityY);
        } else {
            offsetX = velocityX = baseWidth * com.umeng.commonsdk.b.d(RANDOM, 2f, 1f);
            offsetY = velocityY = baseHeight * com.umeng.commonsdk.b.d(RANDOM, 2f, 1f);
        }
    }

    @Override
    public final void initScale() {
        if (usePreset) {
            scaleX = randomBetween(minScaleX, maxScaleX);
            scaleY = randomBetween(minScaleY, maxScaleY);
        } else {
            // Without a preset, X and Y share one value, so the particle scales uniformly.
            scaleX = scaleY = a_2.f(RANDOM, 0.3f, 0.3f);
        }
    }

    @Override
    public final void updateInterpolation() {
        currentScale = customInterpolator.getInterpolation(progress);
    }

    /**
     * This override is left empty, so the base class's work for this step does not run for this
     * class.
     */
    @Override
    public final void updateAlpha() {
    }

    @Override
    public final void updateFade() {
        // Opacity is the shared curve weighted by scaleX. For example, scaleX 0.5 at a curve value
        // of 1 gives alpha 0.5.
        currentAlpha = scaleX * interpolatorAlpha.getInterpolation(progress);
    }

    @Override
    public final void initInterpolators() {
        // The base class sets up the remaining interpolators first. Only alpha is then replaced,
        // and the new curve is also kept as customInterpolator.
        super.initInterpolators();
        KeyframeInterpolator interpolator = new KeyframeInterpolator(0f, 1f, 0.5f, 0f);
        interpolatorAlpha = interpolator;
        customInterpolator = interpolator;
    }

    @Override
    public final void applyDefaultDuration() {
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 3000;
            maxDuration = 8000;
        }
    }

    @Override
    public final boolean isFinished() {
        // Strict > keeps the particle for one more update at age == duration.
        return age > duration;
    }
}
