package app.freestyle.widget;

import android.content.Context;

/**
 * Apps on the tips and inner corners of a star; the variant sets its points (5 to 9).
 */
public final class StarLayout extends PointShapeAdapter {
    // createShape's shape type for each variant.
    private static final int[] TYPES = {9, 12, 17, 21, 25};

    public StarLayout(Context context, int variant) {
        super(context, star(5 + variant), TYPES[variant]);
    }

    // Tips on a ring of 3.5 eighths, inner corners halfway between them on a ring of 1.6.
    private static float[][] star(int tips) {
        float[][] outer = ring(tips, 3.5f, 0f);
        // Offset by half the angle between tips so each inner corner sits between two tips; 5 tips
        // gives 36°.
        float[][] inner = ring(tips, 1.6f, 180f / tips);
        float[][] points = new float[tips * 2][];
        for (int i = 0; i < tips; i++) {
            // Tips and inner corners alternate, so slots go round the outline in order.
            points[2 * i] = outer[i];
            points[2 * i + 1] = inner[i];
        }
        return points;
    }
}
