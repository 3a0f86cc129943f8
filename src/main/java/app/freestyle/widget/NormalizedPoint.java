package app.freestyle.widget;

/**
 * A point of a free-style shape. Outline styles give it in 0..1 of the shape's drawable, the
 * computed layouts as pixel offsets from the centre; the adapter that made it says which.
 */
public class NormalizedPoint {
    /**
     * Final: a point is never moved, only replaced.
     */
    public final float x;
    public final float y;

    public NormalizedPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
