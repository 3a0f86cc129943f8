package colorspace;

/**
 * sRGB and CIE XYZ arithmetic for the wallpaper-adaptive colours; values are on the 0..100 scale
 * (Y = 100 is white) that the CAM16 formulas of color.appearance expect.
 */
public final class ColorMath {
    /** Linear sRGB (0..100) to XYZ under D65. */
    public static final double[][] RGB_TO_XYZ = {
            {0.41233895d, 0.35762064d, 0.18051042d},
            {0.2126d, 0.7152d, 0.0722d},
            {0.01932141d, 0.11916382d, 0.95034478d}};

    /** The D65 white in XYZ. */
    public static final double[] whitePoint = {95.047d, 100.0d, 108.883d};

    private ColorMath() {
    }

    /** An 8-bit sRGB channel undone from its gamma curve, 0..100. */
    public static double linearized(int channel) {
        double n = channel / 255.0d;
        // The knee sits on the encoded side; e.g. 128/255 = 0.502 gives about 0.2159, so
        // linearized(128) ≈ 21.6.
        double linear = n <= 0.040449936d ? n / 12.92d : Math.pow((n + 0.055d) / 1.055d, 2.4d);
        return linear * 100.0d;
    }

    /** The inverse of {@link #linearized}, rounded and clamped to 0..255. */
    public static int delinearized(double linear) {
        double n = linear / 100.0d;
        // Here the knee is on the linear side, 0.0031308; a linear 21.59 comes back as 128.
        double v = n <= 0.0031308d ? n * 12.92d : 1.055d * Math.pow(n, 1.0d / 2.4d) - 0.055d;
        // Clamping keeps values outside 0..100 (out of gamut) within a byte.
        return (int) Math.max(0, Math.min(255, Math.round(v * 255.0d)));
    }

    /** Relative luminance Y (0..100) of a CIE lightness L*. */
    public static double yFromLstar(double lstar) {
        // E.g. L* 50: ft 0.5690, ft³ 0.1842, so Y ≈ 18.4.
        double ft = (lstar + 16.0d) / 116.0d;
        double ft3 = ft * ft * ft;
        // Below the CIE cube-root knee (L* 8) the curve is linear.
        return (ft3 > 0.008856451679035631d ? ft3 : lstar / 903.2962962962963d) * 100.0d;
    }

    /** matrix · vector for a 3x3 matrix. */
    public static double[] multiply(double[] vector, double[][] matrix) {
        double[] out = new double[3];
        for (int i = 0; i < 3; i++) {
            // Row i of the matrix dotted with the vector; note the vector comes first among the
            // arguments.
            out[i] = matrix[i][0] * vector[0] + matrix[i][1] * vector[1] + matrix[i][2] * vector[2];
        }
        return out;
    }

    /** The inverse of a 3x3 matrix, by cofactors. */
    public static double[][] inverse(double[][] m) {
        double a = m[0][0], b = m[0][1], c = m[0][2];
        double d = m[1][0], e = m[1][1], f = m[1][2];
        double g = m[2][0], h = m[2][1], k = m[2][2];
        // A singular matrix (det 0) yields infinities or NaN; nothing checks for it.
        double det = a * (e * k - f * h) - b * (d * k - f * g) + c * (d * h - e * g);
        // The adjugate over det: each entry is a transposed cofactor.
        return new double[][]{
                {(e * k - f * h) / det, (c * h - b * k) / det, (b * f - c * e) / det},
                {(f * g - d * k) / det, (a * k - c * g) / det, (c * d - a * f) / det},
                {(d * h - e * g) / det, (b * g - a * h) / det, (a * e - b * d) / det}};
    }
}
