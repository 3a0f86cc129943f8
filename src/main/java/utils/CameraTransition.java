package utils;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;

/**
 * Moves a camera as the device tilts. This form slides it sideways and up and down from where it
 * rests, a tenth of its view at full tilt, which suits a flat (orthographic) picture. The
 * renderer updates the camera's matrices on the GL thread before it draws.
 */
public class CameraTransition {
    public final Camera camera;
    /**
     * Where the camera rests with the device held still.
     */
    public final Vector3 rest = new Vector3();
    /**
     * The part of the viewport moved at full tilt, e.g. 0.1 of a 1080-wide view is 108 units.
     */
    public float range = 0.1f;

    public CameraTransition(Camera camera) {
        this.camera = camera;
        // The position is copied once, so a camera moved later keeps the old rest point.
        rest.set(camera.position);
    }

    /**
     * Tilt x and y run from -1 to 1.
     */
    public void apply(float tiltX, float tiltY) {
        // z stays at rest, so tilting changes the framing, not the depth.
        camera.position.set(rest.x + tiltX * range * camera.viewportWidth,
                rest.y + tiltY * range * camera.viewportHeight, rest.z);
    }
}
