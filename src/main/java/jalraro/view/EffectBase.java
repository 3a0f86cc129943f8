package jalraro.view;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * One effect layer as the renderers drive it: GL layers draw in draw(), canvas layers in
 * draw(Canvas). Every hook does nothing unless the layer needs it.
 */
public abstract class EffectBase {
    /**
     * The tilt read from the sensors, a unit vector the renderer sets before each frame.
     */
    public final float[] motionOffset = new float[3];
    /**
     * 0 takes a phone held upright as at rest, 1 a phone lying flat.
     */
    public float progress;
    /**
     * Seconds since the previous frame.
     */
    public float deltaTime;
    /**
     * The share of the way an eased value moves toward its target each frame.
     */
    public float damping = 0.1f;

    /**
     * The surface is ready: GL layers build their programs here, players start.
     */
    public void onStart() {
    }

    /**
     * The surface is gone.
     */
    public void onStop() {
    }

    /**
     * Follows the host's resume and pause, not each frame.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The layer is dropped; free what it holds.
     */
    public void onDestroy() {
    }

    public void onSizeChanged(int width, int height) {
    }

    public void reset() {
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    /**
     * Called once a frame on the GL thread, after deltaTime and motionOffset are set; motionOffset
     * x and y come scaled by the controller's sensitivity, so the vector is a unit vector only
     * when the sensitivity is 1.
     */
    public void draw() {
    }

    public void draw(Canvas canvas) {
    }

    /**
     * location is the surface's place on screen. Returns whether the layer took the touch.
     */
    public boolean onTouch(MotionEvent event, int[] location) {
        // False lets the touch go on to the layer below.
        return false;
    }
}
