/*
 * Turns accelerometer or gyroscope events into pixel offsets held in the shared TiltSensor state.
 * Accelerometer readings are smoothed and turned into pitch and roll angles, and the change since
 * the last applied angles moves the offsets once it exceeds one degree. Gyroscope readings become
 * the small rotation since the previous event, and its roll and pitch move the offsets directly.
 * Both paths scale degrees by maxStep over sensitivity and clamp each offset to plus or minus
 * maxStep.
 */
package tilt;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listener for accelerometer and gyroscope sensors
 */
public final class TiltListener implements SensorEventListener {
    public final TiltSensor state;

    public TiltListener(TiltSensor state) {
        this.state = state;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // While disabled, nothing is updated, including lastGyroTimestamp, so the first gyro
        // interval after re-enabling spans the whole disabled period.
        if (!state.enabled) return;

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                final float[] values = event.values;

                // Low-pass filter on the raw accelerometer values
                float[] smoothAcc = state.smoothedAccel;
                // Each sample contributes 5%. Starting from zero, a steady 9.8 gives 0.49 after
                // one event, so the smoothed value ramps up over many events.
                smoothAcc[0] = (smoothAcc[0] * 0.95f + values[0] * 0.05f);
                smoothAcc[1] = (smoothAcc[1] * 0.95f + values[1] * 0.05f);
                smoothAcc[2] = (smoothAcc[2] * 0.95f + values[2] * 0.05f);

                double normX = smoothAcc[0];
                double normY = smoothAcc[1];
                double normZ = smoothAcc[2];

                double norm = Math.sqrt(normX * normX + normY * normY + normZ * normZ);
                // A zero vector skips the division and stays zero, which then yields pitch and
                // roll of 0.
                if (norm != 0) {
                    normX /= norm;
                    normY /= norm;
                    normZ /= norm;
                }

                // Gives the angle of x against z in degrees. For example, normX = normZ = 0.7071
                // gives 45.
                double pitch = (normZ == 0.0) ? 0.0 : Math.atan2(normX, normZ) * 180.0d / 3.141593;

                double roll;
                double denomRoll = Math.sqrt(normX * normX + normZ * normZ);
                // Gives the elevation of y above the x-z plane. For example, normY = 0.5 with a
                // denominator of 0.866 gives 30 degrees.
                roll = denomRoll == 0 ? 0.0 : Math.atan2(normY, denomRoll) * 180.0d / 3.141593;

                double deltaPitch = pitch - state.lastPitch;
                double deltaRoll = roll - state.lastRoll;

                // When y is almost parallel to gravity, x and z are tiny and their atan2 swings
                // wildly, so the pitch change is ignored.
                if (normY > 0.99) deltaPitch = 0.0;

                // Jumps larger than 180 degrees come from atan2 wrapping past ±180 and are
                // discarded instead of applied.
                if (deltaPitch > 180) deltaPitch = 0.0;
                if (deltaPitch < -180) deltaPitch = 0.0;
                if (deltaRoll > 180) deltaRoll = 0.0;
                if (deltaRoll < -180) deltaRoll = 0.0;

                if (state.invertAxes) {
                    double tmp = deltaPitch;
                    deltaPitch = -deltaRoll;
                    deltaRoll = tmp;
                }

                // Forms a one-degree dead zone. The last angles move only when it is passed, so
                // slow drift builds up until it crosses. With maxStep 30 and sensitivity 20, a
                // 2-degree pitch change adds 3 px to offsetX.
                if (Math.abs(deltaRoll) > 1.0 || Math.abs(deltaPitch) > 1.0) {
                    state.offsetX += deltaPitch * state.maxStepX / state.sensitivityX;
                    state.offsetY -= deltaRoll * state.maxStepY / state.sensitivityY;

                    // Clamps to ±maxStep, keeping the sign: an offset of -35 with maxStepX 30
                    // becomes -30.
                    if (Math.abs(state.offsetX) > state.maxStepX) {
                        state.offsetX = (state.offsetX > 0 ? 1 : -1) * state.maxStepX;
                    }

                    if (Math.abs(state.offsetY) > state.maxStepY) {
                        state.offsetY = (state.offsetY > 0 ? 1 : -1) * state.maxStepY;
                    }

                    state.lastPitch = pitch;
                    state.lastRoll = roll;
                    state.lastUpdateTime = System.currentTimeMillis();
                }
                break;

            case Sensor.TYPE_GYROSCOPE:
                // The first event only records its timestamp, because dT needs an earlier one.
                // Timestamps are in nanoseconds, and 1e-9 converts the difference to seconds.
                if (state.lastGyroTimestamp != 0) {
                    final float dT = (event.timestamp - state.lastGyroTimestamp) * 1e-9f;
                    float axisX = event.values[0];
                    float axisY = event.values[1];
                    float axisZ = event.values[2];
                    float omegaMagnitude = (float) Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);

                    // Normalises the rotation axis. At zero rate the axis stays zero, the angle is
                    // 0, and the quaternion is the identity.
                    if (omegaMagnitude > 0) {
                        axisX /= omegaMagnitude;
                        axisY /= omegaMagnitude;
                        axisZ /= omegaMagnitude;
                    }

                    // Builds the rotation of omega·dT radians about the axis in x, y, z, w order,
                    // which is the four-element form that getRotationMatrixFromVector accepts.
                    double thetaOverTwo = omegaMagnitude * dT / 2.0f;
                    float sinThetaOverTwo = (float) Math.sin(thetaOverTwo);
                    float cosThetaOverTwo = (float) Math.cos(thetaOverTwo);
                    state.gyroQuat[0] = sinThetaOverTwo * axisX;
                    state.gyroQuat[1] = sinThetaOverTwo * axisY;
                    state.gyroQuat[2] = sinThetaOverTwo * axisZ;
                    state.gyroQuat[3] = cosThetaOverTwo;

                    SensorManager.getRotationMatrixFromVector(state.rotationMatrix, state.gyroQuat);

                    SensorManager.getOrientation(state.rotationMatrix, state.orientationAngles);

                    // getOrientation returns azimuth, pitch and roll in radians at indices 0, 1
                    // and 2. Here they describe only this event's small rotation, so each one is
                    // added to the offsets.
                    double newRoll = Math.toDegrees(state.orientationAngles[2]);
                    double newPitch = Math.toDegrees(state.orientationAngles[1]);

                    if (state.invertAxes) {
                        double tmp = newRoll;
                        newRoll = -newPitch;
                        newPitch = tmp;
                    }

                    if (Math.abs(newRoll) > 0.001 || Math.abs(newPitch) > 0.001) {
                        // One degree of roll with maxStepX 30 and sensitivityX 20 moves offsetX by
                        // 1.5 px.
                        state.offsetX -= (newRoll * state.maxStepX / state.sensitivityX);
                        state.offsetY += (newPitch * state.maxStepY / state.sensitivityY);

                        if (Math.abs(state.offsetX) > state.maxStepX) {
                            state.offsetX = (state.offsetX > 0 ? 1 : -1) * state.maxStepX;
                        }
                        if (Math.abs(state.offsetY) > state.maxStepY) {
                            state.offsetY = (state.offsetY > 0 ? 1 : -1) * state.maxStepY;
                        }

                        state.lastUpdateTime = System.currentTimeMillis();
                    }
                }
                // The timestamp advances on every gyro event, even below the threshold, so each dT
                // covers one interval.
                state.lastGyroTimestamp = event.timestamp;
                break;

            default:
                break;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
