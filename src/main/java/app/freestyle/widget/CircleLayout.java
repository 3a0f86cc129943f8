package app.freestyle.widget;

import android.content.Context;

/**
 * Apps on a ring; the variant sets how many (6 to 11).
 */
public final class CircleLayout extends PointShapeAdapter {
    // createShape's shape type for each variant.
    private static final int[] TYPES = {7, 14, 20, 22, 27, 1};

    public CircleLayout(Context context, int variant) {
        // Variants 0..5 give 6..11 apps on a ring of radius 3 eighths; any other variant throws.
        super(context, ring(6 + variant, 3f, 0f), TYPES[variant]);
    }
}
