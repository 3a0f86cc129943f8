package com.welrovan.theme.store;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Property;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.theme.task.TransformGestureListener;
import app.theme.task.TransformScaleListener;
import theme.ImageTransformListener;

/**
 * The wallpaper preview: the picture fills the view's height and can be panned sideways, as the
 * home screen scrolls it across its pages. scrollProgress runs from 0 (left edge) to 1 (right
 * edge); a drag pans and a fling animates it (TransformGestureListener), a pinch zooms
 * (TransformScaleListener).
 */
public class TransformSetImageView extends AppCompatImageView {
    /**
     * Lets an ObjectAnimator animate scrollProgress for the fling. Set goes through
     * setScrollProgress, so animated values are clamped too.
     */
    public static final Property<TransformSetImageView, Float> SCROLL_PROGRESS =
            new Property<TransformSetImageView, Float>(Float.class, "scrollProgress") {
                @Override
                public Float get(TransformSetImageView view) {
                    return view.scrollProgress;
                }

                @Override
                public void set(TransformSetImageView view, Float value) {
                    view.setScrollProgress(value);
                }
            };

    public final Matrix transformMatrix = new Matrix();
    public float scrollProgress;
    /** Most negative horizontal translation: the picture's right edge on the view's right edge. */
    public float minTranslateX;
    public Animator animator;
    public ImageTransformListener transformListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TransformSetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The matrix scale type is needed for setImageMatrix to take effect. Other types would
        // ignore transformMatrix.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new TransformGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new TransformScaleListener(this));
    }

    public void setScrollProgress(float progress) {
        // Clamped to 0..1, so a fling past an edge stops at that edge.
        scrollProgress = Math.max(0f, Math.min(1f, progress));
        fitPicture();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture keeps the current scrollProgress.
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    /** Scales the picture to the view's height and places it at scrollProgress. */
    private void fitPicture() {
        Drawable drawable = getDrawable();
        // Drawables with no intrinsic height (it is -1) or an unmeasured view cannot be fitted.
        // The later size change or new drawable fits again.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = (float) getHeight() / drawable.getIntrinsicHeight();
        // Example: a 1080×1920 view and a 2160×1920 picture give scale 1 and min -1080, so
        // progress 0.5 shifts by -540. A picture narrower than the view gives 0, so no pan.
        minTranslateX = Math.min(0f, getWidth() - drawable.getIntrinsicWidth() * scale);
        // setScale replaces the whole matrix, so repeated fits do not stack.
        transformMatrix.setScale(scale, scale);
        // The translation is applied after scaling, so the shift is in view pixels.
        transformMatrix.postTranslate(minTranslateX * scrollProgress, 0f);
        setImageMatrix(transformMatrix);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see every event, scale first. Returning true keeps the gesture's later
        // events coming.
        return true;
    }
}
