package tilt;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * State container for sensor events, responsible of latest data recorded from accelerometer
 * and gyroscope.
 */
public final class TiltSensor {
    /**
     * Holds the shared state that TiltListener reads and writes; the listener has no state of its
     * own.
     */
    public final SensorManager sensorManager;
    public final TiltListener listener;
    public Sensor sensor;
    public boolean enabled;
    public boolean invertAxes;
    /**
     * Maximum number of pixels to shift in each direction
     */
    public float maxStepX = 30f;
    public float maxStepY = 30f;
    /**
     * Current shift in each direction
     */
    public float offsetX, offsetY;
    /**
     * Degrees of tilt needed for a full shift
     */
    public float sensitivityX = 20f;
    public float sensitivityY = 20f;
    /**
     * Wall-clock time of the last offset change, not a sensor timestamp.
     */
    public long lastUpdateTime;
    /**
     * Smoothed accelerometer values
     */
    public final float[] smoothedAccel = new float[3];
    //For gyro
    public final float[] gyroQuat = new float[4];

    public final float[] rotationMatrix = new float[9];

    public final float[] orientationAngles = new float[3];
    /**
     * Nanosecond sensor timestamp of the previous gyroscope event; zero means none received yet.
     */
    public long lastGyroTimestamp;
    public double lastPitch = 0.0;
    public double lastRoll = 0.0;

    public TiltSensor(Context context, float maxStepX, float maxStepY, float sensitivityX, float sensitivityY) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        // Gyroscope is preferred; the accelerometer is used only without one, and sensor stays
        // null if neither exists.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        } else if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        // Created before the fields below are assigned, but the listener only reads them when
        // events arrive.
        this.listener = new TiltListener(this);

        this.maxStepX = maxStepX;
        this.maxStepY = maxStepY;
        this.sensitivityX = sensitivityX;
        this.sensitivityY = sensitivityY;
    }
}
