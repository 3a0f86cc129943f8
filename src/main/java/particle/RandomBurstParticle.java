/*
 * Sends each sprite along a straight line at 40 degrees, heading right and downward, with linear
 * motion and an eased alpha. It enters from the left edge or the top edge. The path length is
 * twice the diagonal of the half extents, so the sprite runs well past the view. initPosition
 * reads radius, which computeBounds sets. The particle ends when its lifetime runs out or it moves
 * past 1.1 times the right or bottom half extent.
 */
package particle;

import android.view.animation.LinearInterpolator;

import app.animation.EdgeSlopeInterpolator;

public final class RandomBurstParticle extends Particle {
    public float radius;
    public boolean mirrored;

    public RandomBurstParticle(int[] bitmapIds, int[] sizeDefinitions, int[] scaleRanges) {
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
        // Mirrored particles start on the left edge at a random height; the others start on the
        // top edge at a random x.
        mirrored = RANDOM.nextBoolean();
        // 40 degrees in radians
        double angle = 0.6981317007977318;

        startX = mirrored ? -halfWidth : halfWidth * com.umeng.commonsdk.b.d(RANDOM, 2.0f, 1.0f);
        startY = mirrored ? halfHeight * com.umeng.commonsdk.b.d(RANDOM, 2.0f, 1.0f) : halfHeight;
        // cos 40° is about 0.766 and sin 40° about 0.643: with halfWidth 1 and halfHeight 2,
        // radius is about 4.47, so the sprite moves about 3.43 right and 2.87 down.
        endX = startX + (float) (radius * Math.cos(angle));
        endY = startY - (float) (radius * Math.sin(angle));

        // Depth is picked once and stays constant along the path.
        startDepth = endDepth = randomBetween(0.0f, maxDepth);
    }


    @Override
    public final void initZoomRange() {
        if (useCustomSettings) {
            startZoom = randomBetween(startZoomMin, startZoomMax);
            endZoom = randomBetween(endZoomMin, endZoomMax);
        } else {
            startZoom = endZoom = 1;
        }
    }

    @Override
    public final void updateAlpha() {
        alpha = alphaInterpolator.getInterpolation(progress);
    }

    @Override
    public final void computeBounds() {
        super.computeBounds();

        // Twice the length of the diagonal from the centre to a corner, which is enough to carry a
        // sprite from any start point past the far edges.
        radius = 2 * (float) Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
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
        // Defaults apply only if either bound is still zero, so preset durations are kept.
        if (maxDuration == 0 || minDuration == 0) {
            minDuration = 8000;
            maxDuration = 16000;
        }
    }

    @Override
    public final boolean isFinished() {
        return elapsed >= lifetime || posX > 1.1f * halfWidth || posY < -1.1f * halfHeight;
    }
}
