package common;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;

import utils.CameraTransition;

/**
 * Tilt turns a perspective camera round the point it looks at, so near parts of a depth mesh move
 * against far ones.
 */
public class PerspectiveTransition extends CameraTransition {
    /**
     * The turn at full tilt, in degrees.
     */
    public float maxAngle = 8f;
    public final Vector3 target = new Vector3();
    private final Vector3 offset = new Vector3();

    public PerspectiveTransition(PerspectiveCamera camera) {
        super(camera);
    }

    @Override
    public void apply(float tiltX, float tiltY) {
        // Starts from the rest position on every call, so turns never add up across frames.
        offset.set(rest).sub(target);
        // Full tilt turns by maxAngle: tiltX 0.5 with the default 8 gives 4 degrees round Y.
        offset.rotate(Vector3.Y, tiltX * maxAngle);
        offset.rotate(Vector3.X, -tiltY * maxAngle);
        camera.position.set(target).add(offset);
        // Up is reset each call, so the camera does not roll as tilts follow one another.
        camera.up.set(Vector3.Y);
        camera.lookAt(target);
    }
}
