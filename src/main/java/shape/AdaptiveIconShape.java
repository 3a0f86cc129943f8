/*
 * Builds a fixed catalogue of mask shapes when the class loads: each constant passes an outline
 * from one of the private path builders to of(), together with a scale and its name. Every builder
 * draws in the same 100 x 100 box with its centre at (50, 50), so shapes can be swapped without
 * rescaling. The circles, ovals and rounded squares come from the platform's Path primitives,
 * while the superellipse, star and scallop outlines are polylines sampled point by point and then
 * closed. CUSTOMIZE is the only field that is not final, and it stays null until it is assigned.
 */
package shape;

import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import java.util.Collections;
import java.util.List;

/**
 * The icon mask shapes that the "internal_icon_shape" setting names (AppUtils.getIconShape). Each
 * outline is drawn in a 100 x 100 box; scale is how much of the icon the mask covers.
 */
public final class AdaptiveIconShape {

    /** An outline in the 100 x 100 box. */
    public static final class PathShape {
        public final Path path;

        public PathShape(Path path) {
            this.path = path;
        }

        /** From SVG path data, the form the "icon_custom_path" setting stores. */
        public PathShape(String pathData) {
            this(PathParser.createPathFromPathData(pathData));
        }
    }

    public final PathShape shape;
    /**
     * Constants made through of() all hold an empty list here, so only a shape built with the
     * public constructor can carry layers.
     */
    public final List<?> layers;
    public final float scale;
    /**
     * For every built-in constant this is the constant's own field name, e.g. "ICON_SHAPE_STAR".
     */
    public final String name;

    public AdaptiveIconShape(PathShape shape, List<?> layers, float scale, String name) {
        this.shape = shape;
        this.layers = layers;
        this.scale = scale;
        this.name = name;
    }

    // Set by getIconShape when the user draws their own outline.
    public static AdaptiveIconShape CUSTOMIZE;

    // No mask: the icon keeps its full square.
    public static final AdaptiveIconShape NONE = of(rounded(0f), 1f, "NONE");
    /**
     * Same outline as NONE, a plain square with radius 0; only the scale differs, 0.92 against 1.
     */
    public static final AdaptiveIconShape SQUARE = of(rounded(0f), 0.92f, "SQUARE");
    public static final AdaptiveIconShape CIRCLE = of(circle(), 0.92f, "CIRCLE");
    public static final AdaptiveIconShape SQUIRCLE = of(superellipse(4f), 0.92f, "SQUIRCLE");
    public static final AdaptiveIconShape TEARDROP = of(teardrop(), 0.92f, "TEARDROP");
    /**
     * Eight vertices 45° apart, turned by half a step so that two vertices straddle the top and
     * the top edge is flat rather than pointed.
     */
    public static final AdaptiveIconShape OCTAGON = of(star(8, 1f, 22.5f), 0.92f, "OCTAGON");
    public static final AdaptiveIconShape STAR_12 = of(star(12, 0.86f, 0f), 0.92f, "STAR_12");

    public static final AdaptiveIconShape ICON_SHAPE_1 = of(superellipse(2.5f), 0.92f, "ICON_SHAPE_1");
    public static final AdaptiveIconShape ICON_SHAPE_2 = of(superellipse(3f), 0.92f, "ICON_SHAPE_2");
    public static final AdaptiveIconShape ICON_SHAPE_3 = of(superellipse(6f), 0.92f, "ICON_SHAPE_3");
    public static final AdaptiveIconShape ICON_SHAPE_4 = of(rounded(12f), 0.92f, "ICON_SHAPE_4");
    public static final AdaptiveIconShape ICON_SHAPE_5 = of(rounded(38f), 0.92f, "ICON_SHAPE_5");
    public static final AdaptiveIconShape ICON_SHAPE_6 = of(star(6, 0.9f, 0f), 0.92f, "ICON_SHAPE_6");
    public static final AdaptiveIconShape ICON_SHAPE_7 = of(star(7, 0.9f, 0f), 0.92f, "ICON_SHAPE_7");
    public static final AdaptiveIconShape ICON_SHAPE_8 = of(star(8, 0.9f, 0f), 0.92f, "ICON_SHAPE_8");
    public static final AdaptiveIconShape ICON_SHAPE_9 = of(star(9, 0.9f, 0f), 0.92f, "ICON_SHAPE_9");
    public static final AdaptiveIconShape ICON_SHAPE_10 = of(star(10, 0.9f, 0f), 0.92f, "ICON_SHAPE_10");
    /**
     * In the scallop rows a larger count gives more bumps and a smaller depth gives shallower
     * ones; STAMP's 28 bumps at 0.03 pull the edge in by only 1.5 units.
     */
    public static final AdaptiveIconShape ICON_SHAPE_11 = of(scallop(8, 0.06f), 0.92f, "ICON_SHAPE_11");
    public static final AdaptiveIconShape ICON_SHAPE_12 = of(scallop(10, 0.06f), 0.92f, "ICON_SHAPE_12");
    public static final AdaptiveIconShape ICON_SHAPE_13 = of(scallop(12, 0.05f), 0.92f, "ICON_SHAPE_13");
    public static final AdaptiveIconShape ICON_SHAPE_14 = of(scallop(16, 0.04f), 0.92f, "ICON_SHAPE_14");
    public static final AdaptiveIconShape ICON_SHAPE_15 = of(scallop(20, 0.03f), 0.92f, "ICON_SHAPE_15");

    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_1 = of(scallop(4, 0.18f), 0.92f, "ICON_SHAPE_FLOWER_1");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_2 = of(scallop(5, 0.18f), 0.92f, "ICON_SHAPE_FLOWER_2");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_3 = of(scallop(6, 0.16f), 0.92f, "ICON_SHAPE_FLOWER_3");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_4 = of(scallop(7, 0.15f), 0.92f, "ICON_SHAPE_FLOWER_4");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_5 = of(scallop(8, 0.14f), 0.92f, "ICON_SHAPE_FLOWER_5");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_6 = of(scallop(9, 0.13f), 0.92f, "ICON_SHAPE_FLOWER_6");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_7 = of(scallop(10, 0.12f), 0.92f, "ICON_SHAPE_FLOWER_7");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_8 = of(scallop(11, 0.11f), 0.92f, "ICON_SHAPE_FLOWER_8");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_9 = of(scallop(12, 0.1f), 0.92f, "ICON_SHAPE_FLOWER_9");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_10 = of(scallop(5, 0.3f), 0.92f, "ICON_SHAPE_FLOWER_10");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_11 = of(scallop(6, 0.3f), 0.92f, "ICON_SHAPE_FLOWER_11");
    public static final AdaptiveIconShape ICON_SHAPE_FLOWER_12 = of(scallop(8, 0.3f), 0.92f, "ICON_SHAPE_FLOWER_12");
    public static final AdaptiveIconShape ICON_SHAPE_FRIED_EGG = of(scallop(5, 0.07f), 0.92f, "ICON_SHAPE_FRIED_EGG");
    public static final AdaptiveIconShape ICON_SHAPE_FOUR_LEAF = of(scallop(4, 0.3f), 0.92f, "ICON_SHAPE_FOUR_LEAF");
    public static final AdaptiveIconShape ICON_SHAPE_CLOUD = of(scallop(7, 0.08f), 0.92f, "ICON_SHAPE_CLOUD");
    public static final AdaptiveIconShape ICON_SHAPE_STAMP = of(scallop(28, 0.03f), 0.92f, "ICON_SHAPE_STAMP");
    /**
     * With two petals the radius is full (50) at the top and bottom and drops to 37.5 at the left
     * and right sides.
     */
    public static final AdaptiveIconShape ICON_SHAPE_BUTTERFLY = of(scallop(2, 0.25f), 0.92f, "ICON_SHAPE_BUTTERFLY");
    public static final AdaptiveIconShape ICON_SHAPE_FIRE = of(star(5, 0.7f, 0f), 0.92f, "ICON_SHAPE_FIRE");
    public static final AdaptiveIconShape ICON_SHAPE_STAR = of(star(5, 0.55f, 0f), 0.92f, "ICON_SHAPE_STAR");
    /**
     * HIVE has a vertex at the top; HEXAGON is turned 30°, which puts vertices at the left and
     * right and leaves the top edge flat.
     */
    public static final AdaptiveIconShape ICON_SHAPE_HIVE = of(star(6, 1f, 0f), 0.92f, "ICON_SHAPE_HIVE");
    public static final AdaptiveIconShape ICON_SHAPE_HEXAGON = of(star(6, 1f, 30f), 0.92f, "ICON_SHAPE_HEXAGON");
    public static final AdaptiveIconShape ICON_SHAPE_ROUND_PENTAGON = of(star(5, 1f, 0f), 0.92f, "ICON_SHAPE_ROUND_PENTAGON");
    public static final AdaptiveIconShape ICON_SHAPE_AMBER = of(star(6, 0.95f, 0f), 0.92f, "ICON_SHAPE_AMBER");
    public static final AdaptiveIconShape ICON_SHAPE_HEART = of(heart(), 0.92f, "ICON_SHAPE_HEART");
    /**
     * LEMON is 100 wide and 80 tall, and MANGO is the same oval turned upright.
     */
    public static final AdaptiveIconShape ICON_SHAPE_LEMON = of(oval(50f, 40f), 0.92f, "ICON_SHAPE_LEMON");
    public static final AdaptiveIconShape ICON_SHAPE_MANGO = of(oval(40f, 50f), 0.92f, "ICON_SHAPE_MANGO");
    public static final AdaptiveIconShape ICON_SHAPE_MILK = of(superellipse(2.2f), 0.92f, "ICON_SHAPE_MILK");
    public static final AdaptiveIconShape ICON_SHAPE_SUGAR = of(rounded(20f), 0.92f, "ICON_SHAPE_SUGAR");
    public static final AdaptiveIconShape ICON_SHAPE_TOAST = of(toast(), 0.92f, "ICON_SHAPE_TOAST");
    public static final AdaptiveIconShape ICON_SHAPE_SQUARE_SMALL_ROUND = of(rounded(8f), 0.92f, "ICON_SHAPE_SQUARE_SMALL_ROUND");
    /**
     * Full width but only 76 tall (12 to 88), centred vertically in the box.
     */
    public static final AdaptiveIconShape ICON_SHAPE_ROUND_RECTANGLE = of(roundedRect(0f, 12f, 100f, 88f, 20f), 0.92f, "ICON_SHAPE_ROUND_RECTANGLE");
    public static final AdaptiveIconShape ICON_SHAPE_ROUND_SQUARE = of(rounded(30f), 0.92f, "ICON_SHAPE_ROUND_SQUARE");
    public static final AdaptiveIconShape ICON_SHAPE_IOS_SQUARE = of(superellipse(5f), 0.92f, "ICON_SHAPE_IOS_SQUARE");

    /**
     * Every built-in shape goes through here, which is why they all share an empty layer list.
     */
    private static AdaptiveIconShape of(Path path, float scale, String name) {
        return new AdaptiveIconShape(new PathShape(path), Collections.emptyList(), scale, name);
    }

    private static Path circle() {
        Path path = new Path();
        path.addCircle(50f, 50f, 50f, Path.Direction.CW);
        return path;
    }

    private static Path oval(float rx, float ry) {
        Path path = new Path();
        // rx and ry are half-widths about the centre, so oval(50, 50) would equal circle().
        path.addOval(new RectF(50f - rx, 50f - ry, 50f + rx, 50f + ry), Path.Direction.CW);
        return path;
    }

    private static Path rounded(float radius) {
        return roundedRect(0f, 0f, 100f, 100f, radius);
    }

    private static Path roundedRect(float l, float t, float r, float b, float radius) {
        Path path = new Path();
        path.addRoundRect(new RectF(l, t, r, b), radius, radius, Path.Direction.CW);
        return path;
    }

    // Round on three corners, square at the bottom right.
    private static Path teardrop() {
        Path path = new Path();
        // The radii are x,y pairs in the order top-left, top-right, bottom-right, bottom-left; a
        // radius of 50 on a 100-unit side makes each rounded corner a full quarter circle.
        path.addRoundRect(new RectF(0f, 0f, 100f, 100f),
                new float[] {50f, 50f, 50f, 50f, 0f, 0f, 50f, 50f}, Path.Direction.CW);
        return path;
    }

    // A square with a rounded loaf top, like a slice of bread.
    private static Path toast() {
        Path path = new Path();
        // The body spans x 8 to 92, so it is 84 wide; its top corners are elliptical (40 across,
        // 30 down) and its bottom corners get a small radius of 10.
        path.addRoundRect(new RectF(8f, 0f, 92f, 100f),
                new float[] {40f, 30f, 40f, 30f, 10f, 10f, 10f, 10f}, Path.Direction.CW);
        return path;
    }

    private static Path heart() {
        Path path = new Path();
        // Starts at the bottom tip; the first curve runs up the left lobe to the notch at (50, 22)
        // and the second comes down the right lobe back to the tip.
        path.moveTo(50f, 96f);
        path.cubicTo(-20f, 50f, 8f, -10f, 50f, 22f);
        path.cubicTo(92f, -10f, 120f, 50f, 50f, 96f);
        path.close();
        return path;
    }

    // |x|^n + |y|^n = 1: n = 2 is a circle, larger n comes closer to a square.
    private static Path superellipse(float n) {
        Path path = new Path();
        // Sampled every 3°, which gives 121 points; the last one at 360° falls on the first, and
        // close() seals the outline.
        for (int i = 0; i <= 360; i += 3) {
            double a = Math.toRadians(i);
            double c = Math.cos(a);
            double s = Math.sin(a);
            // The exponent 2/n maps the unit circle onto the curve, while signum keeps each point
            // in its quadrant. Example for n = 4 at 45°: cos = 0.7071, raised to 0.5 gives 0.8409,
            // so x = 92.05, where a circle would give 85.36.
            float x = (float) (50 + 50 * Math.signum(c) * Math.pow(Math.abs(c), 2 / n));
            float y = (float) (50 + 50 * Math.signum(s) * Math.pow(Math.abs(s), 2 / n));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    // A polygon of points corners; inner < 1 pulls every other vertex in, making a star.
    private static Path star(int points, float inner, float rotateDegrees) {
        Path path = new Path();
        // Only an inner value below 1 doubles the vertex count; inner = 1 or more gives a plain
        // polygon with every vertex on the radius-50 circle.
        int vertices = inner < 1f ? points * 2 : points;
        for (int i = 0; i < vertices; i++) {
            // The -90° offset puts vertex 0 at the top, at (50, 0), when there is no rotation.
            double a = Math.toRadians(rotateDegrees - 90 + 360.0 * i / vertices);
            // Odd-numbered vertices are the inner ones. Example for STAR: 10 vertices 36° apart,
            // alternating radius 50 and 27.5.
            float r = (inner < 1f && i % 2 == 1) ? 50f * inner : 50f;
            float x = (float) (50 + r * Math.cos(a));
            float y = (float) (50 + r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    // A circle whose edge swells into petals: radius follows 1 - depth + depth * |cos(petals a / 2)|.
    private static Path scallop(int petals, float depth) {
        Path path = new Path();
        for (int i = 0; i <= 360; i += 2) {
            double a = Math.toRadians(i);
            // |cos(petals·a/2)| repeats every 360°/petals, so there is one bulge per petal. The
            // radius is 50 at a = 0 and 50·(1 − depth) halfway between petals; for 8 petals at
            // depth 0.06 that is 47 at 22.5°.
            double r = 50 * (1 - depth + depth * Math.abs(Math.cos(petals * a / 2)));
            // Subtracting π/2 starts the outline at the top, so a petal peak sits at (50, 0).
            float x = (float) (50 + r * Math.cos(a - Math.PI / 2));
            float y = (float) (50 + r * Math.sin(a - Math.PI / 2));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
