/*
 * Holds a sprite at a fixed x near the right edge while its y and rotation follow keyframe
 * interpolators over the progress. Size, zoom and x stay constant, and the particle loops with a
 * lifetime drawn from 8 to 10 seconds.
 */
package particle;

import android.view.animation.LinearInterpolator;

import app.animation.KeyframeInterpolator;

public final class ShrinkParticle extends Particle {

    public ShrinkParticle(int[] bitmapIds, int[] sizeDefinitions, int[] scaleRanges) {
        super(bitmapIds, sizeDefinitions, scaleRanges);
    }

    @Override
    public final void initSizes() {
        startWidth = endWidth = toWorldX(spriteWidth()) * 0.8f;
        // Height is derived through toWorldX like the width, giving a box 0.8 of the sprite's
        // world width by 0.5 of its converted height.
        startHeight = endHeight = toWorldX(spriteHeight()) * 0.5f;
        sizeScale = 1.0f;
    }

    @Override
    public final void initSpriteSize() {
        // For example, a 1080-wide view gives (int)183.6 = 183.
        spriteSize = (int) (viewWidth * 0.17f);
    }

    @Override
    public final void initSpin() {
        startRotation = 5;
    }

    @Override
    public final void updateRotation() {
        // Rotation is startRotation (5) scaled by the keyframe output, so it follows that
        // interpolator's curve rather than a start to end range.
        rotation = startRotation * rotationInterpolator.getInterpolation(progress);
    }

    @Override
    public final void updatePosition() {
        // x stays one sprite width in from the right edge, and only y changes over time.
        posX = halfWidth - toWorldX(spriteWidth());
        posY = androidx.constraintlayout.core.motion.utils.a_2.B(yInterpolator.getInterpolation(progress), halfHeight, 0.005f, halfHeight * 0.7f);
    }

    @Override
    public final void updateZoom() {
        zoom = 1;
    }

    @Override
    public final void initInterpolators() {
        xInterpolator = new LinearInterpolator();
        yInterpolator = new KeyframeInterpolator(0, 1, 0, 1, 0, 1, 0);
        depthInterpolator = zoomInterpolator = xInterpolator;
        rotationInterpolator = new KeyframeInterpolator(0, 1, 0, 1, 0);
    }

    @Override
    public final void initDurations() {
        minDuration = 8000;
        maxDuration = 10000;
    }

    @Override
    public final boolean isLooping() {
        return true;
    }

    @Override
    public final boolean isFinished() {
        return elapsed > lifetime;
    }
}
