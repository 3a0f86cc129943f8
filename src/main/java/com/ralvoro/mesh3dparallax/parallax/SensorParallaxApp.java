/*
 * Turns device motion into a clamped tilt pair and applies it to a camera each frame before a
 * subclass draws. The constructor picks a gyroscope, else an accelerometer, and registers this
 * object as its listener. onSensorChanged updates tiltX and tiltY. renderWithDelta passes the tilt
 * to the CameraTransition made by setCameraTransition and then calls the abstract render.
 */
package com.ralvoro.mesh3dparallax.parallax;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import common.PerspectiveTransition;

import utils.CameraTransition;
import utils.DisplayUtils;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;

public abstract class SensorParallaxApp implements ApplicationListener, SensorEventListener {

  private static final String TAG = "Image3dParallax";
  String rootPath;
  private CameraTransition cameraTransition;
  protected float elapsedTime;
  Image image;
  protected float renderDelta;
  protected Viewport viewport;
  protected Context context;

  protected final Handler mainHandler;
  AssetManager assetManager;
  float screenRatio;
  private boolean resetRecorder;
  Sensor sensor;
  /** The device's tilt, each -1 to 1, that moves the camera. */
  protected float tiltX;
  protected float tiltY;

  public SensorParallaxApp(Context context, String rootPath) {
    this.context = context;
    SensorManager sm = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    // Prefer the gyroscope and fall back to the accelerometer.
    Sensor defaultSensor = sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
    sensor = defaultSensor;
    // If neither sensor exists, sensor stays null, no listener is registered, and both tilts stay
    // at 0.
    if (defaultSensor == null) {
      defaultSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      sensor = defaultSensor;
      if (defaultSensor != null) {
        sm.registerListener((SensorEventListener)this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
      }
    } else {
      sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    Size dims = DisplayUtils.getScreenSize(context);
    // Width over height: a 1080 by 2400 screen gives 0.45.
    screenRatio = (float)dims.getWidth() / (float)dims.getHeight();
    // Bound to the main looper, so work posted through it runs on the Android main thread.
    mainHandler = new Handler(Looper.getMainLooper());
    this.rootPath = rootPath;
  }

  @Override public abstract void render();

  @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {
    // Called when the accuracy of a sensor has changed.
  }

  @Override public void onSensorChanged(SensorEvent event) {
    // The gyroscope gives turn rates, summed and eased back to rest; the accelerometer gives the
    // pull of gravity, whose sideways parts are the tilt.
    if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
      // Each event keeps 95% of the old tilt and adds 5% of the turn rate, then clamps: tilt 0.5
      // with rate 2 gives 0.475 + 0.1 = 0.575. Axis 1 drives tiltX and axis 0 drives tiltY.
      tiltX = Math.max(-1f, Math.min(1f, tiltX * 0.95f + event.values[1] * 0.05f));
      tiltY = Math.max(-1f, Math.min(1f, tiltY * 0.95f + event.values[0] * 0.05f));
    } else {
      // A reading of 4.9 on x divides to about 0.5 and is negated to about -0.5.
      tiltX = Math.max(-1f, Math.min(1f, -event.values[0] / SensorManager.GRAVITY_EARTH));
      // The rest pose is where y carries 0.7 of gravity, about 6.87, which gives tiltY 0. A full
      // 9.81 gives about 0.3.
      tiltY = Math.max(-1f, Math.min(1f, (event.values[1] - SensorManager.GRAVITY_EARTH * 0.7f) / SensorManager.GRAVITY_EARTH));
    }
  }

  public void renderWithDelta(float delta) {
    this.renderDelta = delta;
    // The camera moves before render, so each frame is drawn with the latest tilt. With no
    // transition set, the camera is left alone.
    if (cameraTransition != null) cameraTransition.apply(tiltX, tiltY);
    render();
  }

  public void setCameraTransition(Camera camera) {
    // An OrthographicCamera gets the base transition. Anything else is cast, so a camera of
    // another type throws ClassCastException.
    if (camera instanceof OrthographicCamera) {
      cameraTransition = new CameraTransition(camera);
    } else {
      // Any other camera must be a perspective camera.
      PerspectiveCamera perspectiveCamera = (PerspectiveCamera) camera;
      cameraTransition = new PerspectiveTransition(perspectiveCamera);
    }
  }

  public boolean videoRecorderLooper() {
    return resetRecorder;
  }
}
