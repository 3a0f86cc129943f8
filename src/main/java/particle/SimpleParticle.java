/*
 * Moves a particle in a straight line from the x = -mRangeX or y = mRangeY edge to beyond the
 * opposite edges, spinning at a random signed speed. It has no drift, a zoom of 1, and a size
 * taken from the smaller view side. initPosition sets both endpoints, resetRotation sets the spin
 * and computeSize sets the pixel size.
 */
package particle;

import android.view.animation.LinearInterpolator;

import app.animation.EdgeSlopeInterpolator;

import java.util.Random;

/**
 * <pre>
 *     desc   : 沿随机直线运动并旋转的粒子
 * </pre>
 */
public final class SimpleParticle extends Particle {
    public SimpleParticle(int[] particleIds, int[] color, int[] size) {
        super(particleIds, color, size);
    }

    @Override
    public final void updateEaseFactor() {
        mT = mEaseInterpolator.getInterpolation(mRatio);
    }

    @Override
    public final void initPosition() {
        Random random = RANDOM;
        boolean nextBoolean = random.nextBoolean();
        // One coin pins the start to x = -mRangeX or to y = mRangeY and draws the other
        // coordinate. A second coin pins the end to x = 1.2·mRangeX or y = -1.2·mRangeY, e.g. 1.2
        // × 500 = 600.
        if (nextBoolean) {
            mStartX = -mRangeX;
        } else {
            mStartX = android.support.v4.media.a_2.C(mRangeX, 3f, 4f, random.nextFloat() * -mRangeX / 4f);
        }
        if (!nextBoolean) {
            mStartY = mRangeY;
        } else {
            mStartY = androidx.constraintlayout.core.motion.utils.a_2.e(mRangeY, 3f, 4f,
                    random.nextFloat() * mRangeY / 4f);
        }
        boolean nextBoolean1 = random.nextBoolean();
        if (nextBoolean1) {
            mEndX = mRangeX * 1.2f;
        } else {
            mEndX = androidx.constraintlayout.core.motion.utils.a_2.e(mRangeX, 3f, 4f,
                    random.nextFloat() * mRangeX / 4f);
        }
        if (!nextBoolean1) {
            mEndY = -mRangeY * 1.2f;
        } else {
            mEndY = android.support.v4.media.a_2.C(mRangeY, 3f, 4f, -random.nextFloat() * mRangeY / 4f);
        }
        // Drift is always 0 for this type.
        mEndDrift = 0f;
        mStartDrift = 0f;
    }

    @Override
    public final void initInterpolators() {
        mTranslateXInterpolator = new LinearInterpolator();
        mTranslateYInterpolator = new LinearInterpolator();
        mDriftInterpolator = mTranslateXInterpolator;
        mRotationInterpolator = new LinearInterpolator();
        mScaleInterpolator = new LinearInterpolator();
        mEaseInterpolator = new EdgeSlopeInterpolator(0.16666667f, 1f);
    }

    @Override
    public final void randomizeScale() {
    }

    @Override
    public final void computeSize() {
        if (mSizeRatios != null) {
            // For example, a 1080 by 1920 view without ratios gives 1080 / 4 = 270; when ratios
            // are set, the entry at mStyleIndex must exist.
            mSize = (int) (Math.min(mViewWidth, mViewHeight) * mSizeRatios[mStyleIndex]);
        } else {
            mSize = (int) (Math.min(mViewWidth, mViewHeight) / 4f);
        }
    }

    @Override
    public final void applyDefaultDuration() {
        if (mHeight == 0 || mWidth == 0) {
            mWidth = 8000;
            mHeight = 16000;
        }
    }

    @Override
    public final void setZoom() {
        mZoom = 1f;
    }

    @Override
    public final boolean isFinished() {
        return mElapsedTime >= mLifeTime;
    }

    @Override
    public final void resetRotation() {
        // (2·nextFloat − 1)·720 lies in [-720, 720); a draw of 0.25 gives -360.
        mRotationSpeed = (RANDOM.nextFloat() * 2f - 1f) * 360f * 2f;
        mRotation = 0f;
    }
}
