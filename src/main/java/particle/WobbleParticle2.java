/*
 * Carries a sprite horizontally from 1.1 times the half width on the left to the same distance on
 * the right. Its y, rotation and zoom follow sine waves of progress, each with its own random
 * phase. Alpha is fixed, wobbling is turned off, and lifetimes run from 10 to 30 seconds.
 */
package particle;

public final class WobbleParticle2 extends Particle {
    public float phaseX;
    public float zoomPhase;
    public float rotationPhase;

    public WobbleParticle2(int[] bitmapIds, int[] sizeDefinitions, int[] scaleRanges) {
        super(bitmapIds, sizeDefinitions, scaleRanges);
    }

    @Override
    public final void initOffsets() {
        offsetX = 0.5f;
        offsetY = 0;
        offsetZ = 1;
    }

    @Override
    public final void initSpin() {
        startRotation = RANDOM.nextFloat() * 30;
        endRotation = -RANDOM.nextFloat() * 30;
        // Each phase is the total angle the sine sweeps over the lifetime, since the update uses
        // sin(phase * progress): a phase of 2π gives one full swing.
        rotationPhase = (float) (androidx.constraintlayout.core.motion.utils.a_2.f(RANDOM, 3, 1) * Math.PI * 2);
    }

    @Override
    public final void initPosition() {
        startX = -halfWidth * 1.1f;
        endX = halfWidth * 1.1f;
        startY = halfHeight * com.umeng.commonsdk.b.d(RANDOM, 2.0f, 1.0f);
        // The end y is up to 0.2 of the half height above the start.
        endY = startY + RANDOM.nextFloat() * 0.2f * halfHeight;

        phaseX = (float) (androidx.constraintlayout.core.motion.utils.a_2.f(RANDOM, 2, 1 / 4.0f) * Math.PI * 2);
        startDepth = randomBetween(startDepthMin, startDepthMax) * maxDepth;
        endDepth = fixedDepth ? startDepth : randomBetween(endDepthMin, endDepthMax) * maxDepth;
        // If both depths come out zero, one random depth is used for both.
        if (startDepth == 0 && endDepth == 0) {
            endDepth = startDepth = randomBetween(0.0f, maxDepth);
        }
    }

    @Override
    public final void initZoomRange() {
        startZoom = 0.9f;
        endZoom = 1.1f;
        zoomPhase = (float) (androidx.constraintlayout.core.motion.utils.a_2.f(RANDOM, 2, 1 / 2.0f) * Math.PI * 2);

    }

    @Override
    public final void updateAlpha() {
        alpha = 1.0f;
    }

    @Override
    public final void updateRotation() {
        rotation = (float) (Math.abs(rotationRange) * Math.sin(rotationPhase * progress));
    }

    @Override
    public final void updatePosition() {
        float interpolation = xInterpolator.getInterpolation(progress);

        // The sign of the x change follows which side the path starts on; distanceX is taken as a
        // magnitude.
        if (startX < endX) {
            posX = startX + interpolation * distanceX;
        } else {
            posX = startX - interpolation * distanceX;

        }
        // y swings about startY by |distanceY| and returns to startY whenever phaseX * progress is
        // a multiple of π.
        posY = startY + (float) (Math.abs(distanceY) * Math.sin(phaseX * progress));
        float depthInterpolation = depthInterpolator.getInterpolation(progress);
        depth = lerp(startDepth, endDepth, depthInterpolation);
    }

    @Override
    public final void updateZoom() {
        // Zoom swings about startZoom (0.9) by |zoomRange|, so it falls below 0.9 whenever the
        // sine is negative.
        zoom = startZoom + (float) (Math.abs(zoomRange) * Math.sin(zoomPhase * progress));
    }

    @Override
    public final void initDurations() {
        minDuration = 10000;
        maxDuration = 30000;
    }

    @Override
    public final boolean isWobbling() {
        return false;
    }

    @Override
    public final boolean isFinished() {
        return elapsed > lifetime;
    }
}
