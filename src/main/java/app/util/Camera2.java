package app.util;

/**
 * The eye position a GL layer looks from; tilt moves it before the view matrix is built.
 */
public final class Camera2 {
    public float x;
    public float y;
    public float z;

    /**
     * Sets all three coordinates together, so the eye never sits half moved between frames.
     */
    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
