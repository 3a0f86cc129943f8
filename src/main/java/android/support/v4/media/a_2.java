package android.support.v4.media;

/**
 * The string joins that several classes call under this name: each builds its text from the
 * parts in the order they read, e.g. f(7, "pref_x_") is "pref_x_7" and h("id", "_suffix") "id_suffix".
 * A and C are the float outlines that share the holder: A a progress step, C the particles'
 * arithmetic.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * For example, d(5, "item_") is "item_5".
     */
    public static String d(int value, String prefix) {
        return prefix + value;
    }

    /**
     * For example, e(3, "page_", ".png") is "page_3.png".
     */
    public static String e(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String f(long value, String prefix) {
        return prefix + value;
    }

    public static String h(String first, String second) {
        return first + second;
    }

    public static String i(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, which keeps the added text after the call.
     */
    public static String b(StringBuilder builder, String second, String third) {
        return builder.append(second).append(third).toString();
    }

    public static String n(StringBuilder builder, String text, int value) {
        return builder.append(text).append(value).toString();
    }

    /**
     * The value comes before the suffix, unlike n: o(sb, "ms", 40L) appends "40ms".
     */
    public static String o(StringBuilder builder, String suffix, long value) {
        return builder.append(value).append(suffix).toString();
    }

    /** The step from current toward target by fraction: (target - from) * fraction + current. */
    public static float A(float target, float from, float fraction, float current) {
        // For example, A(10, 4, 0.5f, 4) is 7, halfway from 4 toward 10.
        return (target - from) * fraction + current;
    }

    /**
     * -a * b / c + d, e.g. three quarters of a range on its negative side, then a step further.
     */
    public static float C(float a, float b, float c, float d) {
        // For example, C(3, 8, 4, 1) is -24 / 4 + 1 = -5.
        return -a * b / c + d;
    }
}
