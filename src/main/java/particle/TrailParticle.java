/*
 * A trail of segments. Each particle is one segment, chosen by frameIndex, and segmentCount is the
 * length of the constructor's index array. Without a preset, each segment has a hardcoded size,
 * flip flag and lean amplitude. Its X is spread across the width and its Y is shared by all
 * segments. isFinished compares the position with the one saved in storeLastPosition. When age has
 * passed duration and the segment has moved, it records a speed and a jitter. The speed later
 * shortens initDuration, and the jitter sets the lean of segments that have no fixed lean. Alpha
 * and scale stay at 1.
 */
package particle;

import android.view.animation.LinearInterpolator;

import app.animation.EdgeSlopeInterpolator;
import app.animation.KeyframeInterpolator;

public final class TrailParticle extends Particle {
    /**
     * Returns true unconditionally, so no segment is hidden by state checks.
     */
    @Override
    public final boolean isVisible() {
        return true;
    }

    /**
     * Starts at 1, so the first initDuration divides by 1. isFinished replaces it with five times
     * the larger per-update movement.
     */
    public float speed = 1;

    /**
     * Position copied by storeLastPosition. isFinished measures movement against this value and
     * lastY.
     */
    public float lastX;
    public float lastY;

    /**
     * Lean amplitude for segments with no fixed value in updateAlpha. It is 0 until the first
     * finish and then redrawn from randomBetween(-10, 10).
     */
    public float jitter;

    /**
     * One segment per entry of the index array. initVelocity uses it to recognise the last segment
     * and to spread the middle ones.
     */
    public final int segmentCount;

    public TrailParticle(int[] samples, int[] palette, int[] cached, int frames, int[] indices) {
        super(samples, palette, cached, frames, indices, true);

        segmentCount = indices.length;
    }

    @Override
    public boolean isLooping() {
        // Without a preset, every segment loops.
        return usePreset ? looping : true;
    }

    @Override
    public boolean isFlipping() {
        if (usePreset) {
            return flipping;
        }

        // Without a preset, indices 1, 3, 7, 9, 11, 13, 14, 15, 17 and 19 flip. Every other index
        // does not.
        switch (frameIndex) {
            case 14:
            case 13:

            case 15:

            case 17:
            case 11:
            case 9:

            case 3:

            case 19:
            case 7:

            case 1:
                return true;
        }

        return false;
    }

    @Override
    public boolean isSwaying() {
        return true;
    }

    @Override
    public final boolean isFinished() {
        float dx = Math.abs(positionX - lastX);
        float dy = Math.abs(positionY - lastY);
        // Both conditions must hold: age is past duration, and the segment moved more than 0.1 on
        // either axis since the last stored position. A segment that has stopped never reports
        // finished.
        boolean isActive = age > duration && (Math.abs(dx) > 0.1f || Math.abs(dy) > 0.1f);

        if (isActive) {
            // For example, a move of 0.2 in x and 0.4 in y gives speed 5 * 0.4 = 2, which halves
            // the random part of the next duration.
            speed = 5f * Math.max(dx, dy);
            jitter = randomBetween(-10, 10);
        }

        return isActive;
    }

    @Override
    public void initDuration() {
        // The random part is divided by speed. With speed 1 the duration is 5000 to 7999. With
        // speed 2 it is (int)(5000 + 2999 * 0.5) = 6499 at most.
        duration = (int) (5000 + RANDOM.nextInt(3000) * (1 / speed));
    }

    /**
     * Left empty, so no scale is drawn for segments.
     */
    @Override
    public void initScale() {
    }

    @Override
    public void updateInterpolation() {
        // Size is fixed at full scale. The EdgeSlopeInterpolator set in initInterpolators is not
        // read here.
        currentScale = 1f;
    }

    @Override
    public void storeLastPosition(float[] birds) {
        // Saves the current position before delegating, so the next isFinished call measures
        // movement from this point.
        lastX = positionX;
        lastY = positionY;

        super.storeLastPosition(birds);
    }

    @Override
    public void initInterpolators() {
        interpolatorX = new LinearInterpolator();
        interpolatorY = new LinearInterpolator();
        interpolatorAlpha = new LinearInterpolator();
        // A keyframe curve drives the rotation. updateAlpha multiplies it by a per-segment
        // amplitude.
        interpolatorRotation = new KeyframeInterpolator(0, -1, 0, 1, 0);
        interpolatorScale = new EdgeSlopeInterpolator(0.125f);
    }

    @Override
    public void updateAlpha() {
        // Despite its name, this method sets the rotation: the keyframe curve times a fixed
        // amplitude for each frameIndex. For example, segment 5 at a curve value of 1 gives 9.
        // Segment 9 and any index from 20 up use jitter.
        switch (frameIndex) {
            case 0: {
                currentRotation = 8 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            case 12:
            case 16:
            case 1: {
                currentRotation = -5 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            case 14:
            case 10:
            case 2: {
                currentRotation = 7 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            case 8:
            case 15:
            case 3: {
                currentRotation = -7 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            case 4:
            case 11:
            case 13:
            case 18: {
                currentRotation = -4 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            case 17:
            case 5: {
                currentRotation = 9 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            case 6: {
                currentRotation = -3 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            case 7:
            case 19: {
                currentRotation = 6 * interpolatorRotation.getInterpolation(progress);
                break;
            }
            default: {
                // jitter is 0 until this segment first finishes, so these segments do not lean
                // before then.
                currentRotation = jitter * interpolatorRotation.getInterpolation(progress);
                break;
            }
        }
    }

    @Override
    public void updateFade() {
        currentAlpha = 1f;
    }

    @Override
    public void initOffsets() {
        // With the values initStartPosition sets, start equals end, so both translations come out
        // 0 and zoom is 1.
        translateX = endX - startX;
        translateY = endY - startY;
        zoom = endScale - 0;
    }

    @Override
    public void initStartPosition() {
        startX = endX = 0;
        // This pixel size is the same one initVelocity subtracts from the Y position.
        startY = endY = toPixels(getBaseSize());
        endScale = 1;
    }

    @Override
    public void initVelocity() {
        if (usePreset) {
            velocityX = baseWidth * randomBetween(minVelocityX, maxVelocityX);
            velocityY = baseHeight * randomBetween(minVelocityY, maxVelocityY);
            // Preset Y is reduced by the base size in pixels, the same as the non-preset branch.
            velocityY -= toPixels(getBaseSize());

            // When mirrored, the offset copies the velocity, so both ends of each axis coincide.
            // Otherwise the offset is drawn from its own preset range.
            if (mirrored) {
                offsetX = velocityX;
                offsetY = velocityY;
            } else {
                offsetX = baseWidth * randomBetween(minOffsetX, maxOffsetX);
                offsetY = baseHeight * randomBetween(minOffsetY, maxOffsetY);
            }
        } else {
            if (frameIndex == 0) {
                // The first segment sits a quarter segment inside -baseWidth. The last segment
                // sits half a segment inside +baseWidth.
                velocityX = offsetX = -baseWidth + (getSegmentSize(getSegmentCount()) / 4f);
            } else if (frameIndex == segmentCount - 1) {
                velocityX = offsetX = baseWidth - (getSegmentSize(getSegmentCount()) / 2f);
            } else {
                // Middle segments are spaced linearly around the centre, and segmentCount / 2 uses
                // integer division. For example, with 20 segments, index 5 gives baseWidth * (5 -
                // 10) / 10, which is half of baseWidth to the left.
                velocityX = offsetX = baseWidth * (frameIndex - segmentCount / 2) / (segmentCount / 2);
            }

            // Every non-preset segment shares this Y, so the trail lies along one line.
            velocityY = offsetY = baseHeight - toPixels(getBaseSize());
        }
    }

    @Override
    public void initSize() {
        // The preset path indexes sizeFactors by frameIndex, so the array needs an entry for every
        // segment index.
        if (usePreset && this.sizeFactors != null) {
            size = (int) (baseSize * this.sizeFactors[this.frameIndex]);
        } else {
            // Each segment divides baseSize by its own factor and truncates the result. For
            // example, baseSize 100 at segment 17 gives (int)(100 / 5.1) = 19.
            switch (frameIndex) {
                case 17:
                    size = (int) (baseSize / 5.1f);
                    break;
                case 0:
                case 9:
                case 19:
                    size = (int) (baseSize / 2.5f);
                    break;
                case 1:
                case 18:
                    size = (int) (baseSize / 4f);
                    break;
                case 3:
                case 5:
                case 16:
                    size = (int) (baseSize / 6f);
                    break;
                case 6:
                    size = (int) (baseSize / 8f);
                    size = (int) (baseSize / 5f);
                    break;
                case 4:
                case 14:
                    size = (int) (baseSize / 7f);
                    break;
                case 8:
                    size = (int) (baseSize / 3f);
                    break;
                case 2:
                case 7:
                    size = (int) (baseSize / 5f);
                    break;
                case 15:
                    size = (int) (baseSize / 7.8f);
                    size = (int) (baseSize / 6f);
                    break;
                default:
                    // Segments without a size of their own (10 to 13) take the base rule.
                    super.initSize();
                    break;
            }
        }
    }
}
