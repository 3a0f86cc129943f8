/*
 * Moves sprites in straight lines with linear interpolation, a random spin of up to three turns,
 * and alpha eased by EdgeSlopeInterpolator. Half the particles cross from the left edge to the
 * right edge, starting in the upper half and ending in the lower half. The rest run from the top
 * edge to the bottom edge, from a random x in the left half to a random x in the right half. Depth
 * and zoom stay fixed, and the particle ends when its lifetime runs out.
 */
package particle;

import android.view.animation.LinearInterpolator;

import app.animation.EdgeSlopeInterpolator;

public final class SpreadParticle extends Particle {
    public boolean mirrored = false;

    public SpreadParticle(int[] bitmapIds, int[] sizeDefinitions, int[] scaleRanges) {
        super(bitmapIds, sizeDefinitions, scaleRanges);
    }

    @Override
    public final void initOffsets() {
        offsetX = RANDOM.nextFloat();
        offsetY = RANDOM.nextFloat();
        offsetZ = RANDOM.nextFloat();
    }

    @Override
    public final void initSpin() {
        startRotation = 0;
        endRotation = RANDOM.nextFloat() * 360 * 3;
    }

    @Override
    public final void initPosition() {
        mirrored = RANDOM.nextBoolean();

        startX = mirrored ? -halfWidth : -halfWidth * RANDOM.nextFloat();
        // The double negation gives halfWidth times a random value, so the end x lies between 0
        // and halfWidth.
        endX = mirrored ? halfWidth : -RANDOM.nextFloat() * -halfWidth;
        startY = mirrored ? halfHeight * RANDOM.nextFloat() : halfHeight;
        endY = mirrored ? -halfHeight * RANDOM.nextFloat() : -halfHeight;
        // Depth is picked once and stays constant along the path.
        startDepth = endDepth = randomBetween(0.0f, maxDepth);
    }


    @Override
    public final void initZoomRange() {

    }

    @Override
    public final void updateAlpha() {
        alpha = alphaInterpolator.getInterpolation(progress);
    }

    @Override
    public final void updateZoom() {
        zoom = 1;
    }


    @Override
    public final void initInterpolators() {
        xInterpolator = new LinearInterpolator();
        yInterpolator = new LinearInterpolator();
        depthInterpolator = xInterpolator;

        zoomInterpolator = new LinearInterpolator();
        rotationInterpolator = new LinearInterpolator();
        alphaInterpolator = new EdgeSlopeInterpolator(0.125f);
    }

    @Override
    public final void initDurations() {
        minDuration = 8000;
        maxDuration = 16000;
    }

    @Override
    public final boolean isFinished() {
        return elapsed >= lifetime;
    }
}
