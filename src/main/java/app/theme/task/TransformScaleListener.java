/*
 * Pinch zoom for TransformSetImageView. Each scale event multiplies the view's shared transform
 * matrix by the scale factor around the gesture's focal point, applies the matrix and redraws.
 */
package app.theme.task;

import android.view.ScaleGestureDetector;

import com.welrovan.theme.store.TransformSetImageView;

public final class TransformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final TransformSetImageView view;

    public TransformScaleListener(TransformSetImageView transformSetImageView) {

        this.view = transformSetImageView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        scaleGestureDetector.getScaleFactor();
         // Equal X and Y factors keep the image's proportions while the zoom accumulates in the
         // matrix.
         this.view.transformMatrix.postScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
         this.view.setImageMatrix( this.view.transformMatrix);
         this.view.invalidate();
        // Returning true makes the detector take this event as the baseline, so the next factor is
        // relative to it.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
