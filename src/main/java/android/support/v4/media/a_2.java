package android.support.v4.media;

/**
 * Arithmetic the shrunk build moved out of the app's methods into one holder.
 */
public final class a_2 {
    private a_2() {
    }

    /**
     * -a * b / c + d, e.g. three quarters of a range on its negative side, then a step further.
     */
    public static float C(float a, float b, float c, float d) {
        return -a * b / c + d;
    }
}
