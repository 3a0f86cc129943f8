package app.freestyle.widget;

import android.content.Context;

/**
 * Apps along the outline of a square; the variant sets how many on each side (3 to 5 corners
 * included).
 */
public final class SquareLayout extends PointShapeAdapter {
    // createShape's shape type for each variant.
    private static final int[] TYPES = {4, 16, 24};

    public SquareLayout(Context context, int variant) {
        super(context, square(3 + variant), TYPES[variant]);
    }

    // Clockwise from the top left corner, side 6 eighths.
    private static float[][] square(int perSide) {
        int steps = perSide - 1;
        // Each corner is counted once, as the start of its side: 3 per side gives 8 points.
        float[][] points = new float[steps * 4][];
        for (int i = 0; i < steps; i++) {
            // t runs from -3 up to, but not reaching, 3; the next side starts at that corner.
            float t = -3 + 6f * i / steps;
            points[i] = new float[] {t, -3};
            points[steps + i] = new float[] {3, t};
            points[2 * steps + i] = new float[] {-t, 3};
            points[3 * steps + i] = new float[] {-3, -t};
        }
        return points;
    }
}
