package util;

/**
 * Plane geometry the particles aim with.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * The direction in degrees (0 along +x, counter-clockwise) from (x1, y1) towards (x2, y2).
     */
    public static float angle(float x1, float y1, float x2, float y2) {
        // atan2 gives -180 to 180, and equal points give 0.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
