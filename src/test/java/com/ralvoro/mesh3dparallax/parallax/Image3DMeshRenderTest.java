package com.ralvoro.mesh3dparallax.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.badlogic.gdx.graphics.OrthographicCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The 3D-mesh parallax wallpaper: tilting the device moves the camera over the picture. */
@RunWith(RobolectricTestRunner.class)
public class Image3DMeshRenderTest {

    @Test
    public void tiltingTheDeviceMovesTheCamera() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Shadows.shadowOf(sensors).addSensor(accelerometer);
        Image3DMeshRender render = new Image3DMeshRender(context, "/nowhere");
        assertTrue(Shadows.shadowOf(sensors).hasListener(render));
        // (Perspective cameras work out their matrices natively, which the tests cannot load.)
        OrthographicCamera camera = new OrthographicCamera();
        camera.viewportWidth = 100f;
        camera.viewportHeight = 200f;
        render.setCameraTransition(camera);

        // Tipped to the left: gravity pulls along +x.
        render.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{4.9f, 6.9f, 4.9f}).build());
        render.renderWithDelta(0.016f);

        assertEquals(-5f, camera.position.x, 0.01f);
        assertEquals(0f, camera.position.y, 0.1f);
        render.dispose();
        assertTrue(!Shadows.shadowOf(sensors).hasListener(render));
    }
}
