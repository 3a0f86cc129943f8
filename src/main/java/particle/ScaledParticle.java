/*
 * Sends a particle from the origin, or from a configured start, toward a random point just beyond
 * one of the four range edges, scaled by a random per-particle factor. initPosition picks both
 * points, and resetRotation sets rotation and speed from MathUtils.angle of those points, so it
 * depends on initPosition having run. updateEaseFactor multiplies the eased ratio by scale, which
 * randomizeScaleFactor must set first.
 */
package particle;

import android.view.animation.LinearInterpolator;

import app.animation.EdgeSlopeInterpolator;
import util.MathUtils;

import java.util.Random;

/**
 * <pre>
 *     desc   : 缩放粒子
 * </pre>
 */
public final class ScaledParticle extends Particle {
    public float scale;

    public ScaledParticle(int[] particleIds, int[] color, int[] size) {
        super(particleIds, color, size);
    }

    @Override
    public final void resetRotation() {
        mRotationSpeed = mRotation = MathUtils.angle(mStartX, mStartY, mEndX, mEndY);
    }

    @Override
    public final void initPosition() {
        Random random = RANDOM;
        // A coin picks the top/bottom edge, with y = ±1.2·mRangeY (e.g. ±600 for 500), or the
        // left/right edge, with x = ±1.2·mRangeX. The other coordinate is a b.d draw scaled by its
        // range.
        if (random.nextBoolean()) {
            float range_speed_yy = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
            float range_speed_xx = mRangeY;
            if (random.nextBoolean()) {
                range_speed_xx = -range_speed_xx;
            }
            mEndX = range_speed_yy;
            mEndY = range_speed_xx * 1.2f;
        } else {
            float range_speed_xxx = mRangeX;
            if (random.nextBoolean()) {
                range_speed_xxx = -range_speed_xxx;
            }
            mEndX = range_speed_xxx * 1.2f;
            float range_speed_yy2 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeY;
            mEndY = range_speed_yy2;
        }
        // Without customization, every particle starts at 0,0.
        if (mCustomized) {
            mStartX = randomBetween(mStartXMin, mStartXMax) * mRangeX;
            mStartY = randomBetween(mStartYMin, mStartYMax) * mRangeY;
        } else {
            mStartY = 0f;
            mStartX = 0f;
        }
    }

    @Override
    public final void randomizeScale() {
        mSx = randomBetween(mScaleXMin, mScaleXMax);
        mSy = randomBetween(mScaleYMin, mScaleYMax);
        // If both draws are exactly 0, each axis falls back to a scale of 1.
        if (mSx == 0f && mSy == 0f) {
            mSx = 1f;
            mSy = 1f;
        }
    }

    @Override
    public final void updateEaseFactor() {
        mT = mEaseInterpolator.getInterpolation(mRatio) * scale;
    }

    @Override
    public final void applyDefaultDuration() {
        // 500 by 2500 is set only when either value is 0.
        if (mHeight == 0 || mWidth == 0) {
            mWidth = 500;
            mHeight = 2500;
        }
    }

    @Override
    public final void initInterpolators() {
        LinearInterpolator interpolator = new LinearInterpolator();
        mTranslateXInterpolator = interpolator;
        mTranslateYInterpolator = interpolator;
        mRotationInterpolator = interpolator;
        mScaleInterpolator = interpolator;
        mEaseInterpolator = new EdgeSlopeInterpolator(0.25f, 1f);
    }

    @Override
    public final void randomizeScaleFactor() {
        scale = androidx.constraintlayout.core.motion.utils.a_2.f(RANDOM, 0.7f, 0.3f);
    }

    @Override
    public final boolean isFinished() {
        // The particle ends strictly after mLifeTime, or once mZoom reaches 0 or below.
        if (mElapsedTime > mLifeTime || mZoom <= 0f) {
            return true;
        }
        return false;
    }
}
