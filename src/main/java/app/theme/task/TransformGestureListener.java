/*
 * Gesture handling for TransformSetImageView. Horizontal flings animate the view's scrollProgress
 * toward 1 or 0, and drags pan its transform matrix sideways within bounds. Each fling cancels and
 * replaces the view's current animator, so one scroll animation runs at a time; double taps are
 * consumed with no other effect.
 */
package app.theme.task;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import animation.ViewAnimatorListener;
import com.welrovan.theme.store.TransformSetImageView;

public final class TransformGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final TransformSetImageView view;
    /**
     * Minimum horizontal travel in pixels between the down and up events for a fling to count.
     */
    public final int minFlingDistance;
    /**
     * Minimum horizontal speed, in pixels per second as GestureDetector reports it, for a fling to
     * count.
     */
    public final int minFlingVelocity;

    public TransformGestureListener(TransformSetImageView transformSetImageView) {
        this.view = transformSetImageView;
        this.minFlingDistance = 40;
        this.minFlingVelocity = 2000;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        ObjectAnimator ofFloat;
        // On a leftward fling, progress moves toward 1 by a fraction of the remaining distance:
        // speed over twice the threshold, capped at 1. At 3000 px/s the fraction is 0.75, so
        // progress 0.2 animates to 0.2 + 0.8 * 0.75 = 0.8; 4000 px/s or more reaches 1.
        if (motionEvent.getX() - motionEvent2.getX() > this.minFlingDistance && Math.abs(velocityX) > this.minFlingVelocity) {
            float min = Math.min(1.0f, (Math.abs(velocityX) / ((float) this.minFlingVelocity)) / 2.0f);
            float f = this.view.scrollProgress;
            ofFloat = ObjectAnimator.ofFloat( this.view, TransformSetImageView.SCROLL_PROGRESS, f, (1.0f - f) * min + f);
            ofFloat.setDuration(400);
            ofFloat.setInterpolator(new DecelerateInterpolator());
            if ( this.view.animator != null) {
                 this.view.animator.cancel();
            }
            this.view.animator = ofFloat;
            ofFloat.addListener(new ViewAnimatorListener(this.view, 1));
            this.view.animator.start();
        }

        // On a rightward fling, progress falls toward 0 by the same fraction of its current value,
        // so 0.75 from 0.8 ends at 0.2. The two travel checks cannot both pass for one fling.
        if (motionEvent2.getX() - motionEvent.getX() > this.minFlingDistance && Math.abs(velocityX) > this.minFlingVelocity) {
            float min2 = Math.min(1.0f, (Math.abs(velocityX) / ((float) this.minFlingVelocity)) / 2.0f);
            float f2 =  this.view.scrollProgress;
            ofFloat = ObjectAnimator.ofFloat( this.view, TransformSetImageView.SCROLL_PROGRESS, f2, f2 - (f2 * min2));
            ofFloat.setDuration(400);
            ofFloat.setInterpolator(new DecelerateInterpolator());
            if ( this.view.animator != null) {
                 this.view.animator.cancel();
            }
            this.view.animator = ofFloat;
            ofFloat.addListener(new ViewAnimatorListener(this.view, 1));
            this.view.animator.start();
        }
        return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        float[] fArr = new float[9];
         // Entries 2 and 5 of the matrix values are the X and Y translation.
         this.view.transformMatrix.getValues(fArr);
        Log.e("TransformSetImageView", "onScroll: tanslateX = " + fArr[2]);
        Log.e("TransformSetImageView", "onScroll: tanslateY = " + fArr[5]);
        // Only translate horizontally while staying within the allowed range
        if (fArr[2] + (-distanceX) <= (float) 0 && fArr[2] + (-distanceX) >= this.view.minTranslateX) {
             // distanceX is the previous position minus the new one, so it is negated to follow
             // the finger. minTranslateX is the most negative offset allowed, and a step that
             // would leave the range from it to 0 is dropped whole instead of clamped.
             this.view.transformMatrix.postTranslate(-distanceX, 0.0f);
        }
         // The matrix is reapplied and the view redrawn on every scroll event, including when the
         // step was dropped.
         this.view.setImageMatrix( this.view.transformMatrix);
         this.view.invalidate();
        return true;
    }
}
