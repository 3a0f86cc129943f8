package app.freestyle.widget;

import android.content.Context;

/**
 * Apps in rows and columns; the variant picks the grid.
 */
public final class GridLayout extends PointShapeAdapter {
    private static final int[][] GRIDS = {{3, 3}, {4, 2}, {4, 3}, {2, 2}, {3, 2}, {4, 4}};
    // createShape's shape type for each variant.
    private static final int[] TYPES = {6, 10, 13, 18, 19, 26};

    public GridLayout(Context context, int variant) {
        super(context, grid(GRIDS[variant][0], GRIDS[variant][1]), TYPES[variant]);
    }

    // Cells two eighths apart, centred on the middle.
    private static float[][] grid(int columns, int rows) {
        float[][] points = new float[columns * rows][];
        for (int i = 0; i < points.length; i++) {
            // For 3 columns, i = 4 is column 1, row 1, giving (0, 0), the centre; i = 0 gives (-2,
            // -2). A row of 4 spans -3 to 3.
            points[i] = new float[] {(i % columns - (columns - 1) / 2f) * 2, (i / columns - (rows - 1) / 2f) * 2};
        }
        return points;
    }
}
