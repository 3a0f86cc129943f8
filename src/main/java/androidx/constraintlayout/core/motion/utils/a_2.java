package androidx.constraintlayout.core.motion.utils;

import java.util.List;
import java.util.Random;

/**
 * Small arithmetic helpers the app's shrunk build moved out of its effect code (the package name
 * is the shrinker's, not the library's).
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * The quarter-turn step (1 = upright, 2 = 90 degrees, 3 = 180, 4 = 270) for an angle in
     * degrees.
     */
    public static int a(int degrees) {
        // Java's % keeps the sign, so adding 4 wraps negatives: -90 gives -1, then 3, so step 4.
        // 450 gives step 2. Angles between quarters round toward zero.
        return ((degrees / 90) % 4 + 4) % 4 + 1;
    }

    /**
     * a * b * c + d.
     */
    public static float B(float a, float b, float c, float d) {
        return a * b * c + d;
    }

    /**
     * The angle in degrees of a quarter-turn step from {@link #a}.
     */
    public static int c(int step) {
        // c(a(x)) reduces x to 0, 90, 180 or 270.
        return (step - 1) * 90;
    }

    /**
     * (a * b + c) / d, e.g. a weighted sum over its total weight.
     */
    public static double d(double a, double b, double c, double d) {
        // For example, d(2, 3, 4, 5) is 2.0. A d of zero gives infinity or NaN instead of
        // throwing.
        return (a * b + c) / d;
    }

    /**
     * a * b / c + d, e.g. three quarters of a range from a start.
     */
    public static float e(float a, float b, float c, float d) {
        return a * b / c + d;
    }

    /**
     * A random value in [offset, offset + range).
     */
    public static float f(Random random, float range, float offset) {
        // nextFloat is in [0, 1), so f(r, 10, 5) lies in [5, 15) and never reaches 15.
        return random.nextFloat() * range + offset;
    }

    /**
     * The list entry fromEnd places before its end; 1 gives the last.
     */
    public static Object k(int fromEnd, List list) {
        // A fromEnd of 0, or one above the size, throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    /**
     * The text followed by the value, as error messages that end with what was received read.
     */
    public static String p(Object value, String text) {
        return text + value;
    }

    /**
     * The number followed by the text, as keys made per widget id read ("12free_style_...").
     */
    public static String m(int number, String text) {
        // int + String concatenates: m(12, "x") is "12x".
        return number + text;
    }
}
