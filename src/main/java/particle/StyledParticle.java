/*
 * Implements four particle behaviours selected by variant: every overridden method switches on it,
 * and most fall back to Particle where a variant has no case of its own. Variants 0 and 1 travel
 * between randomized or configured start and end points, and variant 2 appends each base position
 * update to a trail. Variant 3, which the style constructor always selects, pins each particle at
 * a per-style anchor, sizes it from the view and spins styles 2 to 6. randomizeFlip sets the
 * rotation step that updateRotation then adds on each call, and the shared state is the inherited
 * Particle fields.
 */
package particle;

import android.text.TextUtils;
import android.view.animation.LinearInterpolator;

import app.animation.EdgeSlopeInterpolator;

import java.util.Random;

/**
 * <pre>
 *     desc   : 配置属性粒子
 * </pre>
 */
public final class StyledParticle extends Particle {
    /**
     * Values outside 0 to 3 reach each switch's default. That is usually the Particle method, but
     * updateRotation treats them like 3, isFinished returns false, and computeSize and
     * randomizeFlip do nothing.
     */
    public final int variant;

    public StyledParticle(int variant, int[] particleIds, int[] color, int[] size) {
        super(particleIds, color, size);
        this.variant = variant;
    }

    @Override
    public void updatePosition() {
        float offsetY;
        float offsetX;
        switch (variant) {
            default:
                super.updatePosition();
                return;
            // Variant 2 moves like the base particle, then appends the new position to mTrail.
            case 2:
                super.updatePosition();
                addTrailPoint(mTrail, mTransX, mTransY);
                return;
            // Variant 3 ignores time: each mStyleIndex from 0 to 6 pins the particle at a fixed
            // offset from a range edge, measured in scaled particle sizes. Other style indexes
            // leave the position as it is.
            case 3:
                switch (mStyleIndex) {
                    case 0:
                        // Example: mRangeX 540 with scaled width 80, and mRangeY 960 with scaled
                        // height 100, give x = 540 − 70 = 470 and y = 960 − 100 = 860.
                        mTransX = mRangeX - (scaleWidth(getParticleWidth()) * 7f) / 8f;
                        offsetX = mRangeY;
                        offsetY = scaleHeight(getParticleHeight());
                        offsetY = offsetX - offsetY;
                        mTransY = offsetY;
                        return;
                    case 1:
                        // Styles 1, 5 and 6 anchor to the negative edges and add the offsets, so
                        // they sit toward the corner opposite styles 0, 2, 3 and 4.
                        mTransX = -mRangeX + (scaleWidth(getParticleWidth()) * 7f) / 8f;
                        offsetX = -mRangeY;
                        offsetY = scaleHeight(getParticleHeight());
                        offsetY += offsetX;
                        mTransY = offsetY;
                        return;
                    case 2:
                        mTransX = mRangeX - scaleWidth(getParticleWidth()) * 1.5f;
                        offsetX = mRangeY;
                        offsetY = scaleHeight(getParticleHeight()) * 3f;
                        offsetY = offsetX - offsetY;
                        mTransY = offsetY;
                        return;
                    case 3:
                        mTransX = mRangeX - scaleWidth(getParticleWidth()) * 1.2f;
                        offsetX = mRangeY;
                        offsetY = scaleHeight(getParticleHeight()) * 4f;
                        offsetY = offsetX - offsetY;
                        mTransY = offsetY;
                        return;
                    case 4:
                        mTransX = mRangeX - scaleWidth(getParticleWidth()) * 3.5f;
                        offsetX = mRangeY;
                        offsetY = scaleHeight(getParticleHeight()) * 1.5f;
                        offsetY = offsetX - offsetY;
                        mTransY = offsetY;
                        return;
                    case 5:
                        mTransX = -mRangeX + scaleWidth(getParticleWidth()) * 0.8f;
                        offsetX = -mRangeY;
                        offsetY = scaleHeight(getParticleHeight()) * 3f;
                        offsetY += offsetX;
                        mTransY = offsetY;
                        return;
                    case 6:
                        mTransX = -mRangeX + scaleWidth(getParticleWidth());
                        offsetX = -mRangeY;
                        offsetY = scaleHeight(getParticleHeight()) * 1.2f;
                        offsetY += offsetX;
                        mTransY = offsetY;
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public void setZoom() {
        // Variants 3 and 1 use fixed zooms of 1 and 1.5. Variant 2 leaves mZoom untouched, so it
        // keeps whatever value it held before.
        switch (variant) {
            case 3:
                mZoom = 1f;
                return;
            case 2:
                return;
            case 1:
                mZoom = 1.5f;
                return;
            default:
                super.setZoom();
                return;
        }
    }

    @Override
    public final void updateRotation() {
        switch (variant) {
            case 0:
            case 1:
            case 2:
                mAngle = 0f;
                return;
            default:
                // Only variant 3 and values outside 0 to 3 can spin, and only for style indexes 2
                // to 6. Styles 0 and 1 stay at angle 0, and unknown styles keep their current
                // angle.
                switch (mStyleIndex) {
                    case 0:
                    case 1:
                        mAngle = 0f;
                        return;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // 累加旋转角度，超过一整圈后归零
                        mAngle += mRotationStep;
                        // With a step of 0.5, the angle reaches 360.5 on the 721st call and drops
                        // back to 0; a step of -0.5 wraps the same way through the absolute value.
                        if (Math.abs(mAngle) > 360f) {
                            mAngle = 0f;
                        }
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public void initInterpolators() {
        switch (variant) {
            case 0:
                super.initInterpolators();
                // Variant 0 keeps the Particle interpolators and replaces the ease curve only when
                // mEaseConfig is null or empty.
                if (TextUtils.isEmpty(mEaseConfig)) {
                    mEaseInterpolator = new EdgeSlopeInterpolator(0.125f, 1f);
                    return;
                }
                return;
            case 1: {
                LinearInterpolator interpolator = new LinearInterpolator();
                mTranslateXInterpolator = interpolator;
                mTranslateYInterpolator = interpolator;
                mDriftInterpolator = interpolator;
                mRotationInterpolator = interpolator;
                mScaleInterpolator = interpolator;
                mEaseInterpolator = new EdgeSlopeInterpolator(0.125f);
                return;
            }
            case 2: {
                // Variant 2 sets no drift interpolator here, so mDriftInterpolator keeps the value
                // it had before this call.
                LinearInterpolator interpolator = new LinearInterpolator();
                mTranslateXInterpolator = interpolator;
                mTranslateYInterpolator = interpolator;
                mRotationInterpolator = interpolator;
                mScaleInterpolator = interpolator;
                mEaseInterpolator = new EdgeSlopeInterpolator(0.125f, 0.75f);
                return;
            }
            default:
                super.initInterpolators();
                return;
        }
    }

    @Override
    public void randomizeFlip() {
        switch (variant) {
            case 3:
                // Sets the per-call angle step that updateRotation adds for variant 3 styles 2 to
                // 6; other variants leave mRotationStep as it was.
                mRotationStep = RANDOM.nextBoolean() ? 0.5f : -0.5f;
                return;
            default:
                return;
        }
    }

    @Override
    public void randomizeSpread() {
        switch (variant) {
            case 2:
                Random random = RANDOM;
                // Start and end x are independent b.d draws scaled by 7/8 of mRangeX; with mRangeX
                // 800, that factor is 700.
                mStartX = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX * 7f / 8f;
                mEndX = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX * 7f / 8f;
                return;
            default:
                super.randomizeSpread();
                return;
        }
    }

    @Override
    public void initPosition() {
        float control_x1;
        float control_x2;
        Random random = RANDOM;
        switch (variant) {
            case 0:
                // Customized: each coordinate and each drift is a fraction drawn from its
                // configured min/max and scaled by the matching range.
                if (mCustomized) {
                    mStartX = randomBetween(mStartXMin, mStartXMax) * mRangeX;
                    control_x1 = randomBetween(mStartYMin, mStartYMax) * mRangeY;
                    mStartY = control_x1;
                    // With mFixedPosition the end equals the start on both axes, because
                    // control_x1 still holds the start y when mEndY is assigned.
                    if (mFixedPosition) {
                        mEndX = mStartX;
                    } else {
                        mEndX = randomBetween(mEndXMin, mEndXMax) * mRangeX;
                        control_x1 = randomBetween(mEndYMin, mEndYMax) * mRangeY;
                    }
                    mEndY = control_x1;
                    mStartDrift = randomBetween(mStartDriftMin, mStartDriftMax) * mDriftRange;
                    mEndDrift = randomBetween(mEndDriftMin, mEndDriftMax) * mDriftRange;
                    return;
                } else {
                    // Uncustomized: the particle starts at y = -mRangeY and ends at 1.1·mRangeY,
                    // e.g. -800 to 880. End x is derived from start x through a_2.e, and drift is
                    // one constant draw.
                    mStartX = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                    mStartY = -mRangeY;
                    mEndX = androidx.constraintlayout.core.motion.utils.a_2.e(com.umeng.commonsdk.b.d(random, 2f, 1f),
                            mRangeX, 2f, mStartX);
                    mEndY = mRangeY * 1.1f;
                    mStartDrift = mEndDrift = randomBetween(0f, mDriftRange);
                    return;
                }
            case 1:
                // Variant 1 draws start x and y independently, then derives each end coordinate
                // from its start through a_2.e; drift is constant, as in variant 0.
                control_x1 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                mStartX = control_x1;
                mEndX = androidx.constraintlayout.core.motion.utils.a_2.e(com.umeng.commonsdk.b.d(random, 2f, 1f),
                        mRangeX, 2f, control_x1);
                control_x2 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeY;
                mStartY = control_x2;
                mEndY = androidx.constraintlayout.core.motion.utils.a_2.e(com.umeng.commonsdk.b.d(random, 2f, 1f),
                        mRangeY, 2f, control_x2);
                mStartDrift = mEndDrift = randomBetween(0f, mDriftRange);
                return;
            default:
                super.initPosition();
                return;
        }
    }

    @Override
    public void randomizeScale() {
        switch (variant) {
            case 0:
                // Customized: mSameScale forces mSy to equal mSx, and otherwise each axis draws
                // from its own range. Uncustomized, a single a_2.f draw sets both axes.
                if (mCustomized) {
                    mSx = randomBetween(mScaleXMin, mScaleXMax);
                    mSy = !mSameScale ? randomBetween(mScaleYMin, mScaleYMax) : mSx;
                } else {
                    mSy = mSx = androidx.constraintlayout.core.motion.utils.a_2.f(RANDOM, 0.6f, 0.5f);
                }
                return;
            case 1:
            // Variants 1 and 2 keep mSx and mSy unchanged.
            case 2:
                break;
            default:
                super.randomizeScale();
                break;
        }
    }

    @Override
    public void updateEaseFactor() {
        switch (variant) {
            // Variants 0 to 2 take the eased ratio directly; variant 3 defers to Particle.
            case 0:
            case 1:
            case 2:
                mT = mEaseInterpolator.getInterpolation(mRatio);
                return;
            default:
                super.updateEaseFactor();
                return;
        }
    }

    @Override
    public void randomizeVerticalSpread() {
        float control_x1;
        switch (variant) {
            case 2:
                Random random = RANDOM;
                // Start y is computed by a_2.e with mStartX as its last argument, and end y from
                // that start y. The result therefore depends on the x that randomizeSpread set for
                // this variant.
                control_x1 = androidx.constraintlayout.core.motion.utils.a_2.e(com.umeng.commonsdk.b.d(random, 2f, 1f),
                        mRangeY, 2f, mStartX);
                mStartY = control_x1;
                mEndY = androidx.constraintlayout.core.motion.utils.a_2.e(com.umeng.commonsdk.b.d(random, 2f, 1f),
                        mRangeY, 2f, control_x1);
                return;
            default:
                super.randomizeVerticalSpread();
                return;
        }
    }

    @Override
    public void computeSize() {
        float divisor;
        float minDimension;
        switch (variant) {
            case 3:
                // Variant 3 divides the smaller view side by a per-style divisor. With a 1080 by
                // 1920 view, style 0 gives 540 and style 4 gives 1080 / 8.5 = 127 after
                // truncation. Other variants and unknown styles leave mSize unchanged without
                // calling Particle.
                switch (mStyleIndex) {
                    case 0:
                        divisor = 2f;
                        minDimension = Math.min(mViewWidth, mViewHeight);
                        mSize = (int) (minDimension / divisor);
                        return;
                    case 1:
                        divisor = 2.3f;
                        minDimension = Math.min(mViewWidth, mViewHeight);
                        mSize = (int) (minDimension / divisor);
                        return;
                    case 2:
                    case 5:
                        divisor = 8f;
                        minDimension = Math.min(mViewWidth, mViewHeight);
                        mSize = (int) (minDimension / divisor);
                        return;
                    case 3:
                    case 6:
                        divisor = 6.5f;
                        minDimension = Math.min(mViewWidth, mViewHeight);
                        mSize = (int) (minDimension / divisor);
                        return;
                    case 4:
                        divisor = 8.5f;
                        minDimension = Math.min(mViewWidth, mViewHeight);
                        mSize = (int) (minDimension / divisor);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    @Override
    public void resetRotation() {
        switch (variant) {
            // Variants 1 and 2 keep their current rotation values instead of resetting them.
            case 1:
            case 2:
                return;
            default:
                super.resetRotation();
                return;
        }
    }

    private void hookDelay() {
    }

    private void hookHeight() {
    }

    private void hookAlpha() {
    }

    private void hookWidth() {
    }

    private void hookScale() {
    }

    @Override
    public boolean shouldFreeze() {
        switch (variant) {
            case 3:
                return true;
            default:
                return super.shouldFreeze();
        }
    }

    @Override
    public void applyDefaultDuration() {
        switch (variant) {
            // Variants 0 and 1 fill in 8000 by 16000 and 4000 by 8000 respectively, only when
            // either value is 0. Variant 2 always overwrites with 8000 by 16000, even a configured
            // pair.
            case 0:
                if (mHeight == 0 || mWidth == 0) {
                    mWidth = 8000;
                    mHeight = 16000;
                    break;
                }
                break;
            case 1:
                if (mHeight == 0 || mWidth == 0) {
                    mWidth = 4000;
                    mHeight = 8000;
                    break;
                }
                break;
            case 2:
                mWidth = 8000;
                mHeight = 16000;
                break;
            default:
                super.applyDefaultDuration();
                break;
        }
    }

    @Override
    public final boolean isFinished() {
        switch (variant) {
            case 0:
                // Variants 0 to 2 end strictly after mLifeTime; variant 3 and unknown variants
                // never end through this check.
                if (mElapsedTime > mLifeTime) {
                    return true;
                }
                return false;
            case 1:
                if (mElapsedTime > mLifeTime) {
                    return true;
                }
                return false;
            case 2:
                if (mElapsedTime > mLifeTime) {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Always selects variant 3 and forwards style, styleIds and a true flag to the Particle
     * constructor.
     */
    public StyledParticle(int[] particleIds, int[] color, int[] size, int style, int[] styleIds) {
        super(particleIds, color, size, style, styleIds, true);
        this.variant = 3;
    }
}
