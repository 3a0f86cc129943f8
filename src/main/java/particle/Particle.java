/*
 * Runs a particle's life on two clocks. start() sets the view extents, and restart() runs every
 * setup hook for a new life and ends with update(0), so the renderer fields hold the first frame
 * before any time passes. update() advances the clocks and runs every motion hook in a fixed order
 * on each step. The m set moves on mRatio, which is mElapsedTime over mLifeTime; the other two
 * sets move on progress, which is age over duration. Only progress decides when a life ends.
 */
package particle;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

import app.animation.EdgeSlopeInterpolator;

/**
 * One moving picture of a particle effect: its frames (texture ids with their sizes), where it is,
 * how it turns, scales and fades over its life. start() lays it out for a view and runs the setup
 * hooks, update() moves it on by a time step and runs the motion hooks; the styles override the
 * hooks they need.
 *
 * The styles come in three sets of hooks and fields, each keeping its own state: the m-prefixed
 * ones (Simple, Curved, Scaled, Styled: world units, y up, ranges mRangeX/mRangeY), the
 * start/end-and-velocity ones (Typed, Trail, Rotating, Stretch, Wobble: pixels from the centre,
 * baseWidth/baseHeight half the view) and the pos ones (Bounded, RandomBurst, Shrink, Spread,
 * Wobble2: world units, halfWidth/halfHeight). Every hook runs for every particle; a hook of
 * another set changes only fields its own set reads.
 *
 * A TextureItem is the plain form the GL renderer places on screen (translate, angle, axis,
 * pivot, scale, alpha, the current frame).
 */
public abstract class Particle {
    /**
     * Shared by every particle; each random choice below draws from it.
     */
    public static final Random RANDOM = new Random();
    /**
     * Marks a spread a preset left unset.
     */
    public static final float UNSET = -9999.9f;

    // Frames: texture (or picture) ids, with each frame's width and height.
    public int[] textures;
    public int[] widths;
    public int[] heights;
    /**
     * The frames one style chooses among (the trail's segments); frameIndex is this particle's.
     */
    public int[] frameIds;
    /**
     * 0 by default, picked at random when there are several textures, or set from a caller's fixed
     * index.
     */
    public int frameIndex;
    public String imagePath;

    // What a renderer reads.
    public float translateX;
    public float translateY;
    public float translateZ;
    public float angle;
    public float rollAngle;
    public float axisX;
    public float axisY;
    public float axisZ = 1f;
    public float pivotX;
    public float pivotY;
    public float scale = 1f;
    public float alpha = 1f;
    public float alphaScale = 1f;
    public float cameraFactorX = 1f;
    public float cameraFactorY = 1f;

    // Time: the three sets count it under their own names; progress runs 0..1 over the life.
    public long lastDelta;
    public float progress;

    // ---- m set ----
    public int mViewWidth;
    public int mViewHeight;
    public float mRangeX;
    public float mRangeY;
    /**
     * Always the constructor's index, fixed or not.
     */
    public int mStyleIndex;
    public int mSize;
    public float[] mSizeRatios;
    /**
     * Shortest and longest life in ms (the life is drawn between them).
     */
    public int mWidth;
    public int mHeight;
    /**
     * Drawn in restart() between mWidth and mHeight; 0 keeps mRatio at 0.
     */
    public long mLifeTime;
    public long mElapsedTime;
    public float mRatio;
    /**
     * The eased fraction of the m set's life; it keeps its old value when no ease curve is set.
     */
    public float mT;
    public float mStartX, mStartY, mEndX, mEndY;
    public float mStartXMin, mStartXMax, mStartYMin, mStartYMax;
    public float mEndXMin, mEndXMax, mEndYMin, mEndYMax;
    public float mTransX, mTransY;
    public float mDrift, mDriftRange, mStartDrift, mEndDrift;
    public float mStartDriftMin, mStartDriftMax, mEndDriftMin, mEndDriftMax;
    public boolean mSameDrift;
    public float mSx = 1f, mSy = 1f;
    public float mScaleXMin, mScaleXMax, mScaleYMin, mScaleYMax;
    public boolean mSameScale;
    public boolean mCustomized;
    public boolean mFixedPosition;
    public float mZoom = 1f;
    public float mRotation, mRotationSpeed, mRotationStep, mAngle;
    /**
     * Two comma-separated numbers for the ease curve's rising and falling edges, e.g. "0.1,0.9".
     */
    public String mEaseConfig;
    public Interpolator mTranslateXInterpolator, mTranslateYInterpolator, mDriftInterpolator;
    public Interpolator mRotationInterpolator, mScaleInterpolator, mEaseInterpolator;
    /**
     * The last positions, newest last, for styles that draw a tail.
     */
    public final ArrayList<PointF> mTrail = new ArrayList<>();

    // ---- start/end-and-velocity set: velocity* is where it starts, offset* where it ends ----
    public int baseWidth;
    public int baseHeight;
    public int baseSize;
    public int baseLength;
    public float baseSpin = 360f;
    public int size;
    public int maxSize;
    public float[] sizeFactors;
    public float[] maxSizeFactors;
    public int age;
    /**
     * In ms; progress is age over it, or mRatio when it is 0.
     */
    public int duration;
    public int minDuration;
    public int maxDuration;
    public boolean usePreset;
    public boolean looping, bouncing, flipping, fading, hovering;
    public float velocityX, velocityY, offsetX, offsetY, offsetZ;
    public float minVelocityX, maxVelocityX, minVelocityY, maxVelocityY;
    public float minOffsetX, maxOffsetX, minOffsetY, maxOffsetY;
    public float offsetXSpread = UNSET, offsetYSpread = UNSET;
    public float spinStart, spinEnd, currentSpin;
    public float minSpinStart, maxSpinStart, minSpinEnd, maxSpinEnd;
    public float spinSpread = UNSET;
    public float angleA, angleB, minAngleA, maxAngleA, minAngleB, maxAngleB;
    public float angleSpread = UNSET;
    public float startRotation, endRotation, currentRotation;
    public float minStartRotation, maxStartRotation, minEndRotation, maxEndRotation;
    public float rotationSpread = UNSET;
    public float scaleX = 1f, scaleY = 1f, currentScale = 1f, endScale = 1f;
    public float minScaleX, maxScaleX, minScaleY, maxScaleY;
    public float scaleSpread = UNSET;
    public float currentX, currentY, currentAlpha = 1f;
    public float positionX, positionY;
    public float startX, startY, endX, endY;
    public boolean mirrored;
    public Interpolator interpolatorX, interpolatorY, interpolatorSpin, interpolatorAlpha;
    public Interpolator interpolatorRotation, interpolatorScale;
    public Interpolator interpolatorOffsetX, interpolatorOffsetY;

    // ---- pos set ----
    public int viewWidth;
    public int viewHeight;
    public float halfWidth;
    public float halfHeight;
    public int type;
    public int spriteSize;
    public float posX, posY, depth, zoom = 1f, rotation;
    public float stepX, stepY, direction, spinSpeed;
    public float minPosX, maxPosX, minPosY, maxPosY;
    public boolean useCustomSettings, loopEnabled, fixedDepth;
    public long elapsed;
    public long lifetime;
    public float startDepth, endDepth, maxDepth = 1f;
    public float startDepthMin, startDepthMax, endDepthMin, endDepthMax;
    public float startZoom = 1f, endZoom = 1f;
    public float startZoomMin, startZoomMax, endZoomMin, endZoomMax;
    public float zoomRange = 0.1f, rotationRange = 15f;
    public float distanceX, distanceY;
    public float startWidth, endWidth, startHeight, endHeight, sizeScale = 1f;
    public Interpolator xInterpolator, yInterpolator, depthInterpolator, zoomInterpolator;
    public Interpolator rotationInterpolator, alphaInterpolator;

    /**
     * A particle of one of the frames given by ids, with the frames' widths and heights.
     */
    public Particle(int[] textures, int[] widths, int[] heights) {
        this.textures = textures;
        this.widths = widths;
        this.heights = heights;
        // With one texture or none the frame stays 0.
        if (textures != null && textures.length > 1) {
            frameIndex = RANDOM.nextInt(textures.length);
        }
    }

    /**
     * A particle of a style picked by index among frameIds (a trail segment, a styled frame, a
     * placed sprite); the flag says the index was chosen by the caller, not at random.
     */
    public Particle(int[] textures, int[] widths, int[] heights, int index, int[] frameIds, boolean fixedIndex) {
        this(textures, widths, heights);
        this.frameIds = frameIds;
        // Without the flag the random frame picked above stays, but both style indexes below still
        // take index.
        if (fixedIndex) {
            frameIndex = index;
        }
        mStyleIndex = index;
        type = index;
    }

    public static float lerp(float from, float to, float fraction) {
        // Not clamped: lerp(10, 20, 0.25) is 12.5, and a fraction of 1.5 gives 25.
        return from + (to - from) * fraction;
    }

    public float randomBetween(float min, float max) {
        // nextFloat() stays below 1, so max itself is never drawn; with max below min the result
        // still lies between the two.
        return min + RANDOM.nextFloat() * (max - min);
    }

    public int randomBetween(int min, int max) {
        // The upper end is excluded: (4000, 8000) gives 4000 to 7999, and an empty or reversed
        // range gives min.
        return max <= min ? min : min + RANDOM.nextInt(max - min);
    }

    // ---- life ----

    /**
     * Lays the particle out for a view of this size and sets it up to start its life.
     */
    public void start(int width, int height) {
        // Both sets' view sizes are stored first because computeBounds() and the setup hooks read
        // them.
        viewWidth = mViewWidth = width;
        viewHeight = mViewHeight = height;
        computeBounds();
        restart();
    }

    /**
     * A new life from the start: the setup hooks of all three sets in their order.
     */
    public void restart() {
        // Every clock and the trail go back to zero, so a looping particle starts over instead of
        // carrying on.
        age = 0;
        elapsed = 0;
        mElapsedTime = 0;
        progress = 0f;
        mRatio = 0f;
        mTrail.clear();
        // Sprite sizes first: the pos set places its sprites by them.
        initSpriteSize();
        initSizes();
        // m set
        computeSize();
        applyDefaultDuration();
        // Runs before the fallback below so that pos-set styles can supply their own bounds.
        initDurations();
        // One life for the other two sets: what their hooks left unset gets 4 to 8 seconds.
        if (minDuration == 0 || maxDuration == 0) {
            // restart() never clears these, so after the first life the bounds carry over.
            minDuration = 4000;
            maxDuration = 8000;
        }
        initDuration();
        lifetime = duration;
        // With the default 4000 and 8000 the m set's life is 4000 to just under 8000 ms.
        mLifeTime = (long) randomBetween((float) mWidth, (float) mHeight);
        initPoints();
        initInterpolators();
        initPosition();
        randomizeSpread();
        randomizeVerticalSpread();
        randomizeDrift();
        randomizeScale();
        randomizeScaleFactor();
        randomizeFlip();
        resetRotation();
        setZoom();
        // start/end set
        initSize();
        initMaxSize();
        initStartPosition();
        initVelocity();
        initOffsets();
        initAngles();
        initRotation();
        initScale();
        initWobbleScale();
        // pos set
        initSpin();
        randomizeSpin();
        initVelocityX();
        initVelocityY();
        initZoomRange();
        // Taken only after every set has placed its start and end points.
        distanceX = Math.abs(endX - startX);
        distanceY = Math.abs(endY - startY);
        // A zero step: nothing ages, but every motion hook runs so the renderer fields hold the
        // first frame.
        update(0);
    }

    /**
     * Moves the particle on by deltaMs. Returns false once its life is over and it does not
     * loop; a looping particle starts a new life instead.
     */
    public boolean update(long deltaMs) {
        lastDelta = deltaMs;
        // A frozen particle keeps its clocks still, yet the hooks below still run.
        if (!shouldFreeze()) {
            age += (int) deltaMs;
            elapsed += deltaMs;
            mElapsedTime += deltaMs;
        }
        // Example: 3000 ms into a 6000 ms life gives 0.5; both ratios stop at 1.
        mRatio = mLifeTime > 0 ? Math.min(1f, mElapsedTime / (float) mLifeTime) : 0f;
        // Without a duration, the start/end and pos sets follow the m set's clock.
        progress = duration > 0 ? Math.min(1f, age / (float) duration) : mRatio;
        storeLastPosition(null);
        updateEaseFactor();
        updateInterpolation();
        updatePosition();
        updateFade();
        updateAlpha();
        updateRotation();
        updateZoom();
        // Two sine cycles over the life, 0.02 world units high when halfHeight is 1, added after
        // updatePosition() has set posY.
        if (isWobbling()) {
            posY += (float) Math.sin(progress * Math.PI * 4) * halfHeight * 0.02f;
        }
        // Only progress ends a life, so when a duration is set the m set's own clock may not have
        // reached 1 by then.
        if (isFinished()) {
            if (isLooping()) {
                // restart() draws new random values, so each loop takes a new path and a new life.
                restart();
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The view's extents in each set's units.
     */
    public void computeBounds() {
        // Example: 1080 by 1920 gives an aspect of 0.5625, so x spans ±0.5625 and y spans ±1 in
        // world units; a zero height falls back to a square.
        float aspect = viewHeight > 0 ? viewWidth / (float) viewHeight : 1f;
        halfWidth = aspect;
        halfHeight = 1f;
        mRangeX = aspect;
        mRangeY = 1f;
        // Set only while it is 0, so a preset range, or the one from the first start(), is kept on
        // later calls.
        if (mDriftRange == 0f) {
            mDriftRange = mRangeX * 0.2f;
        }
        // For 1080 by 1920 these are baseWidth 540, baseHeight 960, baseSize 1080 and baseLength
        // 1920.
        baseWidth = viewWidth / 2;
        baseHeight = viewHeight / 2;
        baseSize = Math.min(viewWidth, viewHeight);
        baseLength = Math.max(viewWidth, viewHeight);
    }

    public boolean isFinished() {
        return progress >= 1f;
    }

    public boolean isLooping() {
        return looping;
    }

    // ---- m set hooks ----

    public void computeSize() {
        // A quarter of the shorter side, so 270 px on 1080 by 1920.
        mSize = (int) (Math.min(mViewWidth, mViewHeight) / 4f);
    }

    public void applyDefaultDuration() {
        // If either bound is 0, both are replaced with 4 and 8 seconds.
        if (mHeight == 0 || mWidth == 0) {
            mWidth = 4000;
            mHeight = 8000;
        }
    }

    public void initPoints() {
        mTrail.clear();
    }

    public void initInterpolators() {
        LinearInterpolator linear = new LinearInterpolator();
        mTranslateXInterpolator = mTranslateYInterpolator = mDriftInterpolator = linear;
        mRotationInterpolator = mScaleInterpolator = linear;
        // Only the ease curve comes from a preset; the scale curve below always gets a fixed
        // 0.125.
        mEaseInterpolator = easeFromConfig();
        interpolatorX = interpolatorY = interpolatorSpin = interpolatorAlpha = linear;
        interpolatorRotation = linear;
        interpolatorScale = new EdgeSlopeInterpolator(0.125f);
        xInterpolator = yInterpolator = depthInterpolator = zoomInterpolator = linear;
        // alphaInterpolator is not touched here, so alpha stays 1 unless a style sets it.
        rotationInterpolator = linear;
    }

    private Interpolator easeFromConfig() {
        if (!TextUtils.isEmpty(mEaseConfig)) {
            // "0.1,0.9" gives the two-argument curve; a single number, or one with a trailing
            // comma whose empty part split() drops, gives the one-argument curve.
            String[] parts = mEaseConfig.split(",");
            try {
                if (parts.length >= 2) {
                    return new EdgeSlopeInterpolator(Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[1].trim()));
                }
                return new EdgeSlopeInterpolator(Float.parseFloat(parts[0].trim()));
            } catch (NumberFormatException ignored) {
                // a bad preset keeps the plain ease below
            }
        }
        // An empty or unparsable setting gets this curve.
        return new EdgeSlopeInterpolator(0.125f, 1f);
    }

    /**
     * From somewhere along the bottom up past the top.
     */
    public void initPosition() {
        // Uniform across the full width; x does not change over the life, so the rise is straight
        // up.
        mStartX = (RANDOM.nextFloat() * 2f - 1f) * mRangeX;
        mEndX = mStartX;
        mStartY = -mRangeY;
        // Ends beyond the top edge, at 1.1 times mRangeY.
        mEndY = mRangeY * 1.1f;
    }

    public void randomizeSpread() {
    }

    public void randomizeVerticalSpread() {
    }

    public void randomizeDrift() {
        // Start and end share one value between 0 and mDriftRange, so the base drift stays
        // constant over the life.
        mStartDrift = mEndDrift = randomBetween(0f, mDriftRange);
    }

    public void randomizeScale() {
        mSx = mSy = 1f;
    }

    public void randomizeScaleFactor() {
    }

    public void randomizeFlip() {
    }

    public void resetRotation() {
        mRotation = 0f;
        // Degrees per second, from -360 to just under 360; updateRotation adds it up over time.
        mRotationSpeed = randomBetween(-360f, 360f);
    }

    public void setZoom() {
        mZoom = 1f;
    }

    public void updateEaseFactor() {
        if (mEaseInterpolator != null) {
            mT = mEaseInterpolator.getInterpolation(mRatio);
        }
    }

    public boolean shouldFreeze() {
        return false;
    }

    /**
     * Below this the m set's particle has left the view at the bottom.
     */
    public float getMinTransY() {
        // 20% beyond the bottom edge, below where initPosition starts at -mRangeY.
        return -mRangeY * 1.2f;
    }

    public float scaleWidth(float pixels) {
        // Pixels to world x: 270 px on a 1080-wide view with mRangeX 0.5625 is 0.28125; it is 0
        // until a width is known.
        return mViewWidth > 0 ? pixels / mViewWidth * 2f * mRangeX : 0f;
    }

    public float scaleHeight(float pixels) {
        return mViewHeight > 0 ? pixels / mViewHeight * 2f * mRangeY : 0f;
    }

    public float getParticleWidth() {
        return mSize * mSx * mZoom;
    }

    public float getParticleHeight() {
        // Height follows the frame's shape: a frame 100 wide and 200 high makes it twice the
        // width.
        return mSize * mSy * mZoom * frameAspect();
    }

    /**
     * Keeps the last ten positions.
     */
    public void addTrailPoint(ArrayList<PointF> trail, float x, float y) {
        trail.add(new PointF(x, y));
        while (trail.size() > 10) {
            // The oldest point, at index 0, goes first.
            trail.remove(0);
        }
    }

    // ---- start/end set hooks ----

    public void initDuration() {
        // With the 4000..8000 fallback this gives 4000 to 7999 ms.
        duration = randomBetween(minDuration, maxDuration);
    }

    public void initSize() {
        // Indexed by frameIndex; a missing table or entry gives a quarter of baseSize.
        float factor = sizeFactors != null && frameIndex < sizeFactors.length ? sizeFactors[frameIndex] : 0.25f;
        size = (int) (baseSize * factor);
    }

    public void initMaxSize() {
        maxSize = size;
    }

    public void initStartPosition() {
    }

    /**
     * From a random point near the centre to another, turning by up to one baseSpin.
     */
    public void initVelocity() {
        // The start point lies within ±baseWidth/2 of the centre, so ±270 px on a 1080-wide view;
        // the end point below lies within the full ±540.
        velocityX = randomBetween(-baseWidth / 2f, baseWidth / 2f);
        velocityY = randomBetween(-baseHeight / 2f, baseHeight / 2f);
        offsetX = randomBetween(-baseWidth, (float) baseWidth);
        offsetY = randomBetween(-baseHeight, (float) baseHeight);
        spinStart = 0f;
        // spinEnd lies between 0 and just under baseSpin degrees.
        spinEnd = randomBetween(0f, baseSpin);
    }

    /**
     * No extra translation; the pos set starts at its own zoom of 1.
     */
    public void initOffsets() {
        // Cleared for each life because updatePosition adds them to the start/end set's position.
        translateX = 0f;
        translateY = 0f;
        zoom = 1f;
    }

    public void initAngles() {
        // When no preset sets the bounds they are all 0, so both angles come out 0.
        angleA = randomBetween(minAngleA, maxAngleA);
        angleB = randomBetween(minAngleB, maxAngleB);
    }

    public void initRotation() {
        startRotation = randomBetween(minStartRotation, maxStartRotation);
        endRotation = randomBetween(minEndRotation, maxEndRotation);
    }

    public void initScale() {
        scaleX = randomBetween(minScaleX, maxScaleX);
        scaleY = randomBetween(minScaleY, maxScaleY);
        // The scale falls back to 1 only when both axes are 0; a single zero axis is kept.
        if (scaleX == 0f && scaleY == 0f) {
            scaleX = scaleY = 1f;
        }
    }

    public void initWobbleScale() {
    }

    public void updateInterpolation() {
        if (interpolatorScale != null) {
            // The midpoint of the two scales times the curve: scaleX 0.8 and scaleY 1.2 give 1.0
            // times its value.
            currentScale = lerp(getMinScale(), getMaxScale(), 0.5f) * interpolatorScale.getInterpolation(progress);
        }
    }

    public void updateFade() {
        // When fading, the alpha is 1 minus the curve, so a linear curve runs from 1 to 0 over the
        // life.
        currentAlpha = isFading() && interpolatorAlpha != null ? 1f - interpolatorAlpha.getInterpolation(progress) : 1f;
    }

    public float getMaxScale() {
        return Math.max(scaleX, scaleY);
    }

    public float getMinScale() {
        return Math.min(scaleX, scaleY);
    }

    public boolean isBouncing() {
        return bouncing;
    }

    public boolean isFlipping() {
        return flipping;
    }

    public boolean isFading() {
        return fading;
    }

    public boolean isSwaying() {
        return false;
    }

    public boolean isHovering() {
        return hovering;
    }

    public boolean isVisible() {
        // Hidden as soon as either alpha reaches 0.
        return currentAlpha > 0f && alpha > 0f;
    }

    /**
     * Above this the start/end set's particle has left the view at the top.
     */
    public float getMinY() {
        // Example: baseHeight 960 and size 270 give -1230.
        return -baseHeight - size;
    }

    public int getBaseSize() {
        return size;
    }

    public int getSegmentCount() {
        // At least 1 when no frame list is set.
        return frameIds != null && frameIds.length > 0 ? frameIds.length : 1;
    }

    /**
     * The width each of count segments gets across the view.
     */
    public float getSegmentSize(int count) {
        // Example: 3 segments on a 1080-wide view get 360 px each; a count of 0 or less gets the
        // full width.
        return count > 0 ? 2f * baseWidth / count : 2f * baseWidth;
    }

    /**
     * Half a size: how far a sprite's centre sits from its edge.
     */
    public float toPixels(int size) {
        return size / 2f;
    }

    /**
     * Writes the current position into the first two places of positions, when given.
     */
    public void storeLastPosition(float[] positions) {
        // A null or too-short array is left alone, so update()'s call with null writes nothing.
        if (positions != null && positions.length >= 2) {
            positions[0] = positionX;
            positions[1] = positionY;
        }
    }

    /**
     * The current frame's width in pixels.
     */
    public int getWidth() {
        // 0 when there is no current frame.
        return widths != null && frameIndex >= 0 && frameIndex < widths.length ? widths[frameIndex] : 0;
    }

    public int getHeight() {
        return heights != null && frameIndex >= 0 && frameIndex < heights.length ? heights[frameIndex] : 0;
    }

    // ---- pos set hooks ----

    public void initSpriteSize() {
        // Indexed by type, the constructor's index, unlike initSize which uses frameIndex; a
        // missing entry gives a quarter of the shorter side.
        float factor = sizeFactors != null && type < sizeFactors.length ? sizeFactors[type] : 0.25f;
        spriteSize = (int) (Math.min(viewWidth, viewHeight) * factor);
    }

    public int spriteWidth() {
        return spriteSize;
    }

    public int spriteHeight() {
        // Keeps the frame's shape: spriteSize 270 on a frame 100 wide and 200 high gives 540.
        return (int) (spriteSize * frameAspect());
    }

    private float frameAspect() {
        // Falls back to 1 when there is no frame or its width is 0, which avoids dividing by 0.
        if (widths != null && heights != null && frameIndex < widths.length && frameIndex < heights.length
                && widths[frameIndex] > 0) {
            return heights[frameIndex] / (float) widths[frameIndex];
        }
        return 1f;
    }

    public float toWorldX(float pixels) {
        // Same conversion as scaleWidth, but using the pos set's fields.
        return viewWidth > 0 ? pixels / viewWidth * 2f * halfWidth : 0f;
    }

    public float toWorldY(float pixels) {
        return viewHeight > 0 ? pixels / viewHeight * 2f * halfHeight : 0f;
    }

    public void initSizes() {
        // Start and end sizes match, so the base pos set neither grows nor shrinks.
        startWidth = endWidth = toWorldX(spriteWidth());
        startHeight = endHeight = toWorldY(spriteHeight());
        sizeScale = 1f;
    }

    /**
     * The pos set's life bounds; without them start() falls back to 4 to 8 seconds.
     */
    public void initDurations() {
    }

    public void initSpin() {
        // The rotations stay as initRotation chose them; the pos set's styles override this.
    }

    public void randomizeSpin() {
        // By default there is no spin, no steps and a zoom of 1; the pos-set styles override
        // these.
        spinSpeed = 0f;
    }

    public void initVelocityX() {
        stepX = 0f;
    }

    public void initVelocityY() {
        stepY = 0f;
    }

    public void initZoomRange() {
        startZoom = endZoom = 1f;
    }

    public boolean isWobbling() {
        return false;
    }

    /**
     * Turning: the start/end set's angle along its curve, the pos set's between its two
     * rotations; with an alpha curve the pos set fades by it.
     */
    public void updateAlpha() {
        if (interpolatorRotation != null) {
            currentRotation = lerp(startRotation, endRotation, interpolatorRotation.getInterpolation(progress));
        }
        if (isFading() && interpolatorAlpha != null) {
            currentAlpha = 1f - interpolatorAlpha.getInterpolation(progress);
        }
        // The pos set's alpha is the curve's value itself, rising as the curve rises, and 1
        // without a curve.
        alpha = alphaInterpolator != null ? alphaInterpolator.getInterpolation(progress) : 1f;
    }

    /**
     * Each set moves between its start and end along its own curves.
     */
    public void updatePosition() {
        // A set whose curves are null keeps its last position.
        if (mTranslateXInterpolator != null && mTranslateYInterpolator != null) {
            mTransX = lerp(mStartX, mEndX, mTranslateXInterpolator.getInterpolation(mRatio));
            mTransY = lerp(mStartY, mEndY, mTranslateYInterpolator.getInterpolation(mRatio));
            if (mDriftInterpolator != null) {
                mDrift = lerp(mStartDrift, mEndDrift, mDriftInterpolator.getInterpolation(mRatio));
            }
        }
        if (interpolatorX != null && interpolatorY != null) {
            // velocity is the start and offset the end here, plus any translateX/translateY.
            currentX = lerp(velocityX, offsetX, interpolatorX.getInterpolation(progress)) + translateX;
            currentY = lerp(velocityY, offsetY, interpolatorY.getInterpolation(progress)) + translateY;
            if (interpolatorSpin != null) {
                currentSpin = lerp(spinStart, spinEnd, interpolatorSpin.getInterpolation(progress));
            }
            positionX = currentX;
            positionY = currentY;
        }
        if (xInterpolator != null && yInterpolator != null) {
            // The base hooks never set startX..endY, so they stay 0 and posX/posY rest at the
            // centre until a style sets them.
            posX = lerp(startX, endX, xInterpolator.getInterpolation(progress));
            posY = lerp(startY, endY, yInterpolator.getInterpolation(progress));
            if (depthInterpolator != null) {
                depth = lerp(startDepth, endDepth, depthInterpolator.getInterpolation(progress));
            }
        }
    }

    public void updateRotation() {
        if (rotationInterpolator != null) {
            rotation = lerp(startRotation, endRotation, rotationInterpolator.getInterpolation(progress));
        }
        // Degrees per second times the step: a speed of 180 over a 16 ms step turns 2.88 degrees;
        // unlike the lerps, this adds up from step to step.
        mRotation += mRotationSpeed * lastDelta / 1000f;
    }

    public void updateZoom() {
        if (zoomInterpolator != null) {
            zoom = lerp(startZoom, endZoom, zoomInterpolator.getInterpolation(progress));
        }
    }
}
