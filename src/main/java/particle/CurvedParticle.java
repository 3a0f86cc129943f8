/*
 * Moves a particle along a Bezier path whose end points and two control points are re-randomized
 * on each spread, with a random spin, a fixed unit scale and an optional drift. initPoints
 * allocates the four PointF objects and initInterpolators builds bezierPath around the two control
 * points. randomizeSpread then mutates those same objects in place, so both init methods must have
 * run before it. variant only changes the drift rule, the drift interpolator and the default width
 * and height; every other method runs the same statements for any value.
 */
package particle;

import android.graphics.PointF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.animation.BezierInterpolator;
import app.animation.EdgeSlopeInterpolator;

import java.util.Random;

/**
 * <pre>
 *     desc   : 沿贝塞尔曲线运动并旋转的粒子
 * </pre>
 */
public final class CurvedParticle extends Particle {
    /**
     * Only 0 is treated apart from the rest: randomizeDrift, initInterpolators and
     * applyDefaultDuration have a separate case for it, while elsewhere the branches for 0, 1 and
     * any other value are identical.
     */
    public final int variant;

    /**
     * Allocated by initPoints. startPoint and endPoint are the path ends passed to
     * bezierPath.evaluateCurve, and the two control points are held by reference inside
     * bezierPath, so writing their x and y reshapes the curve.
     */
    public PointF startPoint, endPoint, controlPoint1, controlPoint2;
    public BezierInterpolator bezierPath;

    public CurvedParticle(int variant, int[] particleIds, int[] color, int[] size) {
        super(particleIds, color, size);
        this.variant = variant;
    }

    @Override
    public final void resetRotation() {
        switch (variant) {
            case 0:
            default:
                // nextFloat is in [0, 1), so the speed lies in [0, 720); a draw of 0.5 gives 360,
                // and rotation always restarts at 0.
                mRotation = 0f;
                mRotationSpeed = RANDOM.nextFloat() * 720f;
                break;
            case 1:
                mRotation = 0f;
                mRotationSpeed = RANDOM.nextFloat() * 720f;
                break;
        }
    }

    @Override
    public final void randomizeScale() {
        switch (variant) {
            case 0:
            default:
                mSx = mSy = 1f;
                break;
            case 1:
                mSx = mSy = 1f;
                break;
        }
    }

    @Override
    public final void randomizeSpread() {
        Random random = RANDOM;
        float range_x;
        float range_1x;
        float control_x1;
        float control_x2;
        float control_x3;
        float control_x4;
        switch (variant) {
            case 0:
            default:
                // Start x is a b.d draw times mRangeX, and end x adds a second such draw to it.
                // With mRangeX 100 and draws 0.5 and -0.2, start x is 50 and end x is 30. Each
                // value goes into both the Particle field and the PointF used by the curve.
                range_x = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                range_1x = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                startPoint.x = mStartX = range_x;
                endPoint.x = mEndX = range_x + range_1x;
                control_x1 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                control_x2 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeY;
                control_x3 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                control_x4 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeY;
                // The control points are written in place, so bezierPath, built around these same
                // objects, sees the new shape; the two reassignments keep its references on them.
                controlPoint1.x = control_x1;
                controlPoint1.y = control_x2;
                controlPoint2.x = control_x3;
                controlPoint2.y = control_x4;
                bezierPath.startPoint = controlPoint1;
                bezierPath.endPoint = controlPoint2;
                break;
            case 1:
                range_x = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                range_1x = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                startPoint.x = mStartX = range_x;
                endPoint.x = mEndX = range_x + range_1x;
                control_x1 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                control_x2 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeY;
                control_x3 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeX;
                control_x4 = com.umeng.commonsdk.b.d(random, 2f, 1f) * mRangeY;
                controlPoint1.x = control_x1;
                controlPoint1.y = control_x2;
                controlPoint2.x = control_x3;
                controlPoint2.y = control_x4;
                bezierPath.startPoint = controlPoint1;
                bezierPath.endPoint = controlPoint2;
                break;
        }
    }

    @Override
    public final void randomizeVerticalSpread() {
        float control_x22;
        switch (variant) {
            case 0:
            default:
                // Y is not random: the path always runs from mRangeY to -mRangeY (e.g. 400 to
                // -400), and only x and the control points vary.
                control_x22 = mRangeY;
                startPoint.y = mStartY = control_x22;
                endPoint.y = mEndY = -control_x22;
                break;
            case 1:
                control_x22 = mRangeY;
                startPoint.y = mStartY = control_x22;
                endPoint.y = mEndY = -control_x22;
                break;
        }
    }

    @Override
    public final void randomizeDrift() {
        switch (variant) {
            case 0:
                // Variant 0 ignores the configured drift limits and uses a single draw between 0
                // and mDriftRange for both start and end, so drift stays constant over the life.
                float range_transY = randomBetween(0f, mDriftRange);
                mStartDrift = range_transY;
                mEndDrift = range_transY;
                break;
            default:
                // Other variants scale configured min/max fractions by mDriftRange, and mSameDrift
                // copies start to end. When both come out exactly 0, the code falls back to the
                // single constant draw used by variant 0.
                mStartDrift = randomBetween(mStartDriftMin, mStartDriftMax) * mDriftRange;
                if (!mSameDrift) {
                    mEndDrift = randomBetween(mEndDriftMin, mEndDriftMax) * mDriftRange;
                } else {
                    mEndDrift = mStartDrift;
                }
                if (mStartDrift == 0f && mEndDrift == 0f) {
                    float range_transY2 = randomBetween(0f, mDriftRange);
                    mStartDrift = range_transY2;
                    mEndDrift = range_transY2;
                    break;
                }
                break;
        }
    }

    @Override
    public final void updateEaseFactor() {
        switch (variant) {
            case 0:
            default:
                mT = mEaseInterpolator.getInterpolation(mRatio);
                break;
            case 1:
                mT = mEaseInterpolator.getInterpolation(mRatio);
                break;
        }
    }

    @Override
    public final void updatePosition() {
        switch (variant) {
            case 0:
            default:
                // The curve is sampled at the raw mRatio, not at mT from updateEaseFactor. Drift
                // is interpolated separately and is skipped while mDriftInterpolator is null.
                PointF onCurve = bezierPath.evaluateCurve(mRatio, startPoint, endPoint);
                mTransX = onCurve.x;
                mTransY = onCurve.y;
                if (mDriftInterpolator != null) {
                    mDrift = lerp(mStartDrift, mEndDrift, mDriftInterpolator.getInterpolation(mRatio));
                    break;
                }
                break;
            case 1:
                PointF onCurve2 = bezierPath.evaluateCurve(mRatio, startPoint, endPoint);
                mTransX = onCurve2.x;
                mTransY = onCurve2.y;
                if (mDriftInterpolator != null) {
                    mDrift = lerp(mStartDrift, mEndDrift, mDriftInterpolator.getInterpolation(mRatio));
                    break;
                }
                break;
        }
    }

    @Override
    public final boolean isFinished() {
        switch (variant) {
            case 0:
            default:
                // The particle ends when its time is up or once it has moved below getMinTransY,
                // whichever happens first.
                if (mElapsedTime >= mLifeTime || mTransY < getMinTransY()) {
                    return true;
                }
                return false;
            case 1:
                if (mElapsedTime >= mLifeTime || mTransY < getMinTransY()) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final void initPoints() {
        switch (variant) {
            case 0:
            default:
                // super.initPoints runs first, and mRangeX and mRangeY are read after it returns.
                // The default control points sit at opposite corners, e.g. (-200, 400) and (200,
                // -400) for ranges of 200 and 400.
                super.initPoints();
                startPoint = new PointF();
                endPoint = new PointF();
                controlPoint1 = new PointF(-mRangeX, mRangeY);
                controlPoint2 = new PointF(mRangeX, -mRangeY);
                break;
            case 1:
                super.initPoints();
                startPoint = new PointF();
                endPoint = new PointF();
                controlPoint1 = new PointF(-mRangeX, mRangeY);
                controlPoint2 = new PointF(mRangeX, -mRangeY);
                break;
        }
    }

    @Override
    public final void initInterpolators() {
        switch (variant) {
            case 0: {
                // Variant 0 shares one DecelerateInterpolator between x translation and drift,
                // while the default case drives drift linearly; in both, every other interpolator
                // is one shared LinearInterpolator.
                mTranslateXInterpolator = new DecelerateInterpolator();
                LinearInterpolator interpolator = new LinearInterpolator();
                mTranslateYInterpolator = interpolator;
                mDriftInterpolator = mTranslateXInterpolator;
                mRotationInterpolator = interpolator;
                mScaleInterpolator = interpolator;
                // Needs initPoints first, since it captures the control point objects that
                // randomizeSpread later mutates.
                bezierPath = new BezierInterpolator(controlPoint1, controlPoint2);
                mEaseInterpolator = new EdgeSlopeInterpolator(0.083333336f, 1f);
                break;
            }
            default: {
                mTranslateXInterpolator = new DecelerateInterpolator();
                LinearInterpolator interpolator = new LinearInterpolator();
                mTranslateYInterpolator = interpolator;
                mDriftInterpolator = interpolator;
                mRotationInterpolator = interpolator;
                mScaleInterpolator = interpolator;
                bezierPath = new BezierInterpolator(controlPoint1, controlPoint2);
                mEaseInterpolator = new EdgeSlopeInterpolator(0.083333336f, 1f);
                break;
            }
        }
    }

    @Override
    public final void applyDefaultDuration() {
        switch (variant) {
            case 0:
                // Values are filled in only when either is 0, so a configured nonzero pair is
                // kept. Variant 0 uses 8000 by 16000 and any other variant 6000 by 12000.
                if (mHeight == 0 || mWidth == 0) {
                    mWidth = 8000;
                    mHeight = 16000;
                    break;
                }
                break;
            default:
                if (mHeight == 0 || mWidth == 0) {
                    mWidth = 6000;
                    mHeight = 12000;
                    break;
                }
                break;
        }
    }
}
