/*
 * Moves each child of a frame layout with the device's tilt. While the layout is attached to a
 * window it listens to the gravity sensor and turns each reading into a tilt of -1..1 on each
 * axis. It then sets the translation of every ParallaxLayoutParams child to that tilt times the
 * child's own translateX/translateY. FrameLayout still does the layout, so layers keep their
 * margins and only shift around them.
 */
package com.weather.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame of a downloaded parallax clock: each layer is placed by its margins and shifts by up
 * to its own translateX/translateY as the phone tilts, so near layers move more than far ones.
 */
public class ParallaxLayout extends FrameLayout implements SensorEventListener {
    /**
     * Null when the context gives no sensor service; every use checks for that.
     */
    private final SensorManager mSensorManager;

    public ParallaxLayout(Context context) {
        this(context, null);
    }

    public ParallaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a gravity sensor nothing is registered, and the layers stay where they were laid
        // out.
        Sensor gravity = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravity != null) {
            mSensorManager.registerListener(this, gravity, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSensorManager != null) {
            // Stops the readings once the layout leaves the window; the next attach registers
            // again.
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The gravity components over g give the tilt as -1..1 on each axis.
        float tiltX = clamp(-event.values[0] / SensorManager.GRAVITY_EARTH);
        // Example: with x gravity at 4.9 m/s² tiltX is about -0.5, so a layer with translateX 40
        // moves to -20 px; readings above g are clamped to ±1.
        float tiltY = clamp(event.values[1] / SensorManager.GRAVITY_EARTH);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // Children with other params are left untouched.
            if (lp instanceof ParallaxLayoutParams) {
                child.setTranslationX(tiltX * ((ParallaxLayoutParams) lp).translateX);
                child.setTranslationY(tiltY * ((ParallaxLayoutParams) lp).translateY);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static float clamp(float value) {
        return Math.max(-1f, Math.min(1f, value));
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting plain FrameLayout params makes addView convert them through
        // generateLayoutParams below, so every child ends up with ParallaxLayoutParams.
        return p instanceof ParallaxLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // FrameLayout's conversion keeps the size, margins and gravity; they are copied over.
        return new ParallaxLayoutParams((FrameLayout.LayoutParams) super.generateLayoutParams(p));
    }

    /** A layer's place (size and margins) and how far, in pixels, it may move with the tilt. */
    public static class ParallaxLayoutParams extends FrameLayout.LayoutParams {
        /**
         * Pixels of shift at full tilt; 0 keeps the layer still on that axis.
         */
        public int translateX;
        public int translateY;

        public ParallaxLayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public ParallaxLayoutParams(FrameLayout.LayoutParams source) {
            super(source);
        }
    }
}
