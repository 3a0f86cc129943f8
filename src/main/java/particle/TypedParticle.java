/*
 * A particle whose setup and per-update behaviour depend on an integer type fixed at construction.
 * Each override switches on the type and mostly falls back to Particle for types it does not list.
 * Type 0 reads its ranges, spreads and flags from preset fields, and a spread of -9999.9f means a
 * value is drawn from its own min and max instead. Types 1 to 4 use hardcoded motion,
 * interpolators and default durations. Type 4 stops updating position and translation once
 * progress passes 0.875. The frame-indexed constructor sets type 0.
 */
package particle;

import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.core.motion.utils.a_2;

import app.animation.EdgeSlopeInterpolator;
import app.animation.KeyframeInterpolator;
import app.animation.SineInterpolator;

public final class TypedParticle extends Particle {
    /**
     * Assigned once, in a constructor. Values 0 to 4 have dedicated branches in some methods.
     * initSize and initMaxSize do nothing for types other than 0.
     */
    public final int type;

    private void resetPendingA() {
    }

    private void resetPendingB() {
    }

    @Override
    public void initOffsets() {
        // Type 4 has no translation and a zoom of 1. Every other type uses the base offsets.
        switch (type) {
            case 4: {
                this.translateX = 0f;
                this.translateY = 0f;

                zoom = 1;
                break;
            }
            default: {
                super.initOffsets();
                break;
            }
        }
    }

    @Override
    public void initSize() {
        // Only type 0 sets the size, and only when sizeFactors exists. The base method is never
        // called here, so other types keep size as it is.
        switch (type) {
            case 0: {
                if (this.sizeFactors != null) {
                    size = (int) (baseSize * this.sizeFactors[this.frameIndex]);
                }

                break;
            }
        }
    }

    @Override
    public void initMaxSize() {
        switch (type) {
            case 0: {
                if (this.maxSizeFactors != null) {
                    // Uses the smaller of baseLength and baseSize. For example, 200 and 150 with a
                    // factor of 0.5 gives 75.
                    this.maxSize = (int) (Math.min(baseLength, baseSize) * this.maxSizeFactors[this.frameIndex]);
                }
                break;
            }
        }
    }

    @Override
    public void initAngles() {
        switch (type) {
            case 0: {
                angleA = randomBetween(minAngleA, maxAngleA);

                // -9999.9f marks a spread that was not set
                if (angleSpread != -9999.9f) {
                    // angleB lands within angleSpread of angleA. For example, angleA 30 with a
                    // spread of 10 gives 20 to 40.
                    angleB = angleA + randomBetween(-angleSpread, angleSpread);
                } else {
                    angleB = randomBetween(minAngleB, maxAngleB);
                }

                break;
            }
            default: {
                super.initAngles();

                break;
            }
        }
    }

    @Override
    public void initRotation() {
        switch (type) {
            case 0: {
                startRotation = randomBetween(minStartRotation, maxStartRotation);

                // Follows the same unset-spread rule as the angles: the end is either near the
                // start or drawn from its own range.
                if (rotationSpread != -9999.9f) {
                    endRotation = startRotation + randomBetween(-rotationSpread, rotationSpread);
                } else {
                    endRotation = randomBetween(minEndRotation, maxEndRotation);
                }
                break;
            }
            case 1: {
                startRotation = 0;
                // Type 1 turns up to five full turns, since 360 * 5 = 1800.
                endRotation = RANDOM.nextFloat() * 360f * 5f;
                break;
            }
            case 4: {
                // Type 4 draws its start and end independently, each within 60 either way.
                startRotation = randomBetween(-60f, 60f);
                endRotation = randomBetween(-60f, 60f);
                break;
            }
            // Type 2 leaves the rotation fields untouched. updateAlpha also pins currentRotation
            // to 0 for this type.
            case 2: {
                break;
            }
            default: {
                super.initRotation();
                break;
            }
        }
    }

    @Override
    public final void initVelocity() {
        switch (type) {
            case 0: {
                // Preset velocity ranges are fractions of baseWidth and baseHeight. Spin ranges
                // are fractions of baseSpin.
                velocityX = randomBetween(minVelocityX, maxVelocityX) * baseWidth;
                velocityY = randomBetween(minVelocityY, maxVelocityY) * baseHeight;

                spinStart = randomBetween(minSpinStart, maxSpinStart) * baseSpin;

                if (offsetXSpread != -9999.9f) {
                    // With a spread set, the offset is relative to the velocity. For example,
                    // velocity 100, spread 0.1 and baseWidth 500 give 50 to 150.
                    offsetX = velocityX + randomBetween(-offsetXSpread, offsetXSpread) * baseWidth;
                } else {
                    offsetX = randomBetween(minOffsetX, maxOffsetX) * baseWidth;
                }

                if (offsetYSpread != -9999.9f) {
                    offsetY = velocityY + randomBetween(-offsetYSpread, offsetYSpread) * baseHeight;
                } else {
                    offsetY = randomBetween(minOffsetY, maxOffsetY) * baseHeight;
                }

                if (spinSpread != -9999.9f) {
                    spinEnd = spinStart + randomBetween(-spinSpread, spinSpread) * baseSpin;
                } else {
                    spinEnd = randomBetween(minSpinEnd, maxSpinEnd) * baseSpin;
                }

                break;
            }
            case 3: {
                velocityX = randomBetween(-baseWidth, baseWidth);
                offsetX = a_2.e(com.umeng.commonsdk.b.d(RANDOM, 2f, 1f), baseWidth, 6f, velocityX);

                // Y starts between baseHeight and 1.2 times baseHeight. The offset lies beyond
                // -baseHeight by getBaseSize()/baseSize of baseHeight. For example, 50/100 of 800
                // gives -1200. isFinished also ends type 3 once currentY drops below getMinY().
                velocityY = randomBetween(baseHeight, baseHeight * 1.2f);
                offsetY = -baseHeight - getBaseSize() * 1f / baseSize * baseHeight;

                // Both spin ends take one value, so the spin stays constant.
                spinStart = spinEnd = randomBetween(0, baseSpin);
                break;
            }
            case 2: {
                velocityX = randomBetween(-1f, 1f) * baseWidth;
                // Type 2's offset lies within half a width or height of its velocity on each axis.
                offsetX = randomBetween(-0.5f, 0.5f) * baseWidth + velocityX;
                velocityY = randomBetween(-1f, 1f) * baseHeight;
                offsetY = randomBetween(-0.5f, 0.5f) * baseHeight + velocityY;

                spinStart = spinEnd = randomBetween(0, baseSpin * 0.4f);
                break;
            }
            case 1: {
                // Type 1 does not set spin, so spinStart and spinEnd keep whatever values they
                // already hold.
                velocityX = randomBetween(-baseWidth * 1.3f, -baseWidth);
                offsetX = randomBetween(-baseWidth * 0.5f, 0f);

                velocityY = randomBetween(baseHeight * 0.7f, baseHeight * 1.2f);
                offsetY = randomBetween(0f, baseHeight * 0.6f);
                break;
            }
            default: {
                velocityX = randomBetween(-baseWidth / 4f, baseWidth / 4f);
                offsetX = velocityX + randomBetween(-baseWidth * 0.2f, baseWidth * 0.2f);
                velocityY = randomBetween(-baseHeight / 4f, baseHeight / 4f);
                offsetY = velocityY + randomBetween(-baseHeight * 0.2f, baseHeight * 0.2f);

                // Spin runs from baseSpin + 1 down to 0.
                spinStart = baseSpin + 1f;
                spinEnd = 0;
                break;
            }
        }
    }

    @Override
    public void initScale() {
        switch (type) {
            case 0: {
                scaleX = randomBetween(minScaleX, maxScaleX);
                // With a spread set, scaleY stays within scaleSpread of scaleX. Otherwise it is
                // drawn from its own range.
                if (scaleSpread != -9999.9f) {
                    scaleY = scaleX + randomBetween(-scaleSpread, scaleSpread);
                } else {
                    scaleY = randomBetween(minScaleY, maxScaleY);
                }

                break;
            }
            case 3: {
                // Types 3 and 4 use unit scale. Type 2 leaves the scale fields untouched.
                scaleX = 1f;
                scaleY = 1f;
                break;
            }
            case 4: {
                scaleX = 1f;
                scaleY = 1f;
                break;
            }
            case 2: {
                break;
            }
            default: {
                super.initScale();
                break;
            }
        }
    }

    @Override
    public void updateInterpolation() {
        switch (type) {
            case 0: {
                // Type 0 animates size only when imagePath has text. TextUtils.isEmpty treats null
                // as empty, which gives a fixed size of 1.
                if (!TextUtils.isEmpty(imagePath)) {
                    currentScale = interpolatorScale.getInterpolation(progress);
                } else {
                    currentScale = 1f;
                }
                break;
            }
            case 4: {
                currentScale = interpolatorScale.getInterpolation(progress);
                break;
            }
            case 2: {
                currentScale = interpolatorScale.getInterpolation(progress);
                break;
            }
            case 1: {
                currentScale = interpolatorScale.getInterpolation(progress);
                break;
            }
            default: {
                super.updateInterpolation();
                break;
            }
        }
    }

    @Override
    public void updateAlpha() {
        switch (type) {
            case 4: {
                // Past 0.875 nothing is updated, so the last translation and the base alpha step
                // hold. Both axes follow half of the X curve.
                if (progress <= 0.875f) {
                    translateX = 0.5f * interpolatorX.getInterpolation(progress);
                    translateY = 0.5f * interpolatorX.getInterpolation(progress);

                    super.updateAlpha();
                }
                break;
            }
            case 2: {
                currentRotation = 0f;
                break;
            }
            case 0: {
                // Type 0 blends from startRotation to endRotation along its curve. The offset
                // curves are optional, and a null one leaves that translation unchanged.
                float rotProgress = interpolatorRotation.getInterpolation(progress);
                currentRotation = lerp(startRotation, endRotation, rotProgress);

                if (interpolatorOffsetX != null) {
                    translateX = interpolatorOffsetX.getInterpolation(progress);
                }
                if (interpolatorOffsetY != null) {
                    translateY = interpolatorOffsetY.getInterpolation(progress);
                }

                break;
            }
            default: {
                super.updateAlpha();
                break;
            }
        }
    }

    @Override
    public void updatePosition() {
        switch (type) {
            case 4: {
                // Uses the same 0.875 cutoff as updateAlpha, so position, spin and translation
                // freeze together.
                if (progress <= 0.875f) {
                    float progressX = interpolatorX.getInterpolation(progress);
                    currentX = lerp(velocityX, offsetX, progressX);

                    float progressY = interpolatorY.getInterpolation(progress);
                    currentY = lerp(velocityY, offsetY, progressY);

                    float progressSpin = interpolatorSpin.getInterpolation(progress);
                    currentSpin = lerp(spinStart, spinEnd, progressSpin);
                }
                break;
            }
            default: {
                super.updatePosition();
                break;
            }
        }
    }

    @Override
    public void updateFade() {
        switch (type) {
            case 2: {
                // Types 1 and 2 stay fully opaque for their whole life.
                currentAlpha = 1;
                break;
            }

            case 1: {
                currentAlpha = 1f;
                break;
            }
            default: {
                super.updateFade();
                break;
            }
        }
    }

    @Override
    public float getMaxScale() {
        switch (type) {
            case 4: {
                // For type 4, this value and getMinScale are both 2, so the minimum and maximum
                // are equal.
                return 2f;
            }
            default: {
                return super.getMaxScale();
            }
        }
    }

    @Override
    public float getMinScale() {
        switch (type) {
            case 4: {
                return 2f;
            }
            default: {
                return super.getMinScale();
            }
        }
    }

    @Override
    public void initInterpolators() {
        switch (type) {
            case 4: {
                interpolatorX = new SineInterpolator(2);
                interpolatorY = new SineInterpolator(2);
                interpolatorSpin = new AccelerateInterpolator();

                interpolatorAlpha = new LinearInterpolator();

                interpolatorRotation = new SineInterpolator(3);

                interpolatorScale = new EdgeSlopeInterpolator(0.1f, 0.875f);
                break;
            }
            case 3: {
                interpolatorX = new LinearInterpolator();
                interpolatorY = new LinearInterpolator();
                // Type 3 does not assign interpolatorScale, so the field keeps whatever value it
                // already holds.
                interpolatorSpin = interpolatorX;
                interpolatorAlpha = new AccelerateDecelerateInterpolator();
                interpolatorRotation = new LinearInterpolator();
                break;
            }
            case 2: {
                // One stateless linear instance serves five of the curves. Only the scale curve is
                // a separate keyframe curve.
                LinearInterpolator linearInterpolator = new LinearInterpolator();

                interpolatorX = linearInterpolator;
                interpolatorY = linearInterpolator;
                interpolatorSpin = linearInterpolator;
                interpolatorAlpha = linearInterpolator;
                interpolatorRotation = linearInterpolator;

                interpolatorScale = new KeyframeInterpolator(0f, 1.5f, 0.5f, 1.5f, 0.5f, 1.5f, 0.5f, 1.5f, 0f);

                break;
            }
            case 1: {
                // AccelerateInterpolator with factor 2 returns progress to the fourth power. At
                // 0.5 progress, X, Y, spin and alpha all sit at 0.0625.
                AccelerateInterpolator interpolator = new AccelerateInterpolator(2f);
                interpolatorX = interpolator;
                interpolatorY = interpolator;
                interpolatorSpin = interpolator;
                interpolatorAlpha = interpolator;

                interpolatorScale = new EdgeSlopeInterpolator(0f, 0.9f);
                interpolatorRotation = new LinearInterpolator();
                break;
            }
            default: {
                super.initInterpolators();
                break;
            }
        }
    }

    @Override
    public void applyDefaultDuration() {
        switch (type) {
            case 4: {
                // Defaults apply only when a bound is zero. Type 1 below sets its range
                // unconditionally, so any preset durations it had are replaced.
                if (maxDuration == 0 || minDuration == 0) {
                    minDuration = 10000;
                    maxDuration = 20000;
                }
                break;
            }
            case 3: {
                if (maxDuration == 0 || minDuration == 0) {
                    minDuration = 5000;
                    maxDuration = 11000;
                }
                break;
            }

            case 2: {
                if (maxDuration == 0 || minDuration == 0) {
                    minDuration = 4000;
                    maxDuration = 8000;
                }
                break;
            }
            case 1: {
                maxDuration = 10000;
                minDuration = 4000;
                break;
            }
            default: {
                super.applyDefaultDuration();
                break;
            }
        }
    }

    @Override
    public boolean isLooping() {
        // Type 0 returns its preset flag, and other types get the base result. The next three flag
        // queries and isHovering follow the same pattern, while isSwaying forces true for type 4.
        switch (type) {
            case 0: {
                return looping;
            }
        }

        return super.isLooping();
    }

    @Override
    public boolean isBouncing() {
        switch (type) {
            case 0: {
                return bouncing;
            }
        }

        return super.isBouncing();
    }

    @Override
    public boolean isFlipping() {
        switch (type) {
            case 0: {
                return flipping;
            }
        }

        return super.isFlipping();
    }

    @Override
    public boolean isFading() {
        switch (type) {
            case 0: {
                return fading;
            }
        }

        return super.isFading();
    }

    @Override
    public boolean isSwaying() {
        switch (type) {
            case 4: {
                return true;
            }
        }

        return super.isSwaying();
    }

    @Override
    public boolean isHovering() {
        switch (type) {
            case 0: {
                return hovering;
            }
        }

        return super.isHovering();
    }

    @Override
    public final boolean isFinished() {
        // Types 0, 1 and 2 end strictly after duration. Type 3 also ends when it drops below
        // getMinY(). Any other type ends once age reaches duration.
        switch (type) {
            case 3: {
                return age >= duration || currentY < getMinY();
            }
            case 2: {
                return age > duration;
            }
            case 0: {
                return age > duration;
            }
            case 1: {
                return age > duration;
            }
        }

        return age >= duration;
    }

    public TypedParticle(int type, int[] samples, int[] palette, int[] cached) {
        super(samples, palette, cached);
        // The setup methods that switch on the type run from start(), after this.
        this.type = type;
    }

    public TypedParticle(int[] samples, int[] palette, int[] cached, int frames,
                         int[] indices) {
        super(samples, palette, cached, frames, indices, true);
        // Frame-loaded particles are type 0 and use the preset-driven branches.
        type = 0;
    }
}
