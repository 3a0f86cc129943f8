/*
 * Builds one fixed set of viewing-condition values for a color appearance model and exposes it as
 * DEFAULT_CONDITIONS. The static block takes ColorMath's white point through
 * ColorMatrices.XYZ_TO_CAM_RGB and uses the luminance at L* 50. From these it derives per-channel
 * adaptation gains, a luminance level factor and the white's compressed achromatic response, then
 * passes them to the constructor, which only stores them.
 */
package color.appearance;

import colorspace.ColorMath;

public final class CamViewingConditions {
    public static final CamViewingConditions DEFAULT_CONDITIONS;

    static {
        double[] whitePoint = ColorMath.whitePoint;
        // Copies the three values into a new array, so the later steps read a local copy and not
        // ColorMath.whitePoint itself.
        double[] white = {whitePoint[0], whitePoint[1], whitePoint[2]};
        double la = ColorMath.yFromLstar(50.0d) * 63.66197723675813d / 100.0d;

        double[][] matrix = ColorMatrices.XYZ_TO_CAM_RGB;
        double[] wp = white;
        double[] row0 = matrix[0];
        // rW, gW and bW are the white point's responses, each one a matrix row dotted with the
        // white; bW's operands are swapped, but the sum is the same.
        double rW = row0[0] * wp[0] + row0[1] * wp[1] + row0[2] * wp[2];

        double[] row1 = matrix[1];
        double gW = row1[0] * wp[0] + row1[1] * wp[1] + row1[2] * wp[2];

        double[] row2 = matrix[2];
        double bW = wp[0] * row2[0] + wp[1] * row2[1] + wp[2] * row2[2];

        // degree of adaptation, clamped to [0, 1]
        double f = (1.0d - Math.exp((-la - 42.0d) / 92.0d) * 0.2777777777777778d) * 1.0d;
        if (f < 0) f = 0;
        else if (f > 1) f = 1;

        // With f at 1, each gain is 100 over the white's response, so an rW of 95 gives about
        // 1.053; with f at 0, every gain is 1.
        double dr = 100.0d / rW * f + 1.0d - f;
        double dg = 100.0d / gW * f + 1.0d - f;
        double db = 100.0d / bW * f + 1.0d - f;

        double[] rgbD = new double[]{dr, dg, db};

        double scaledLuminance = 5.0d * la;
        double adaptingLuminanceFactor = 1.0d / (scaledLuminance + 1.0d);
        double k4 = adaptingLuminanceFactor * adaptingLuminanceFactor
                * adaptingLuminanceFactor * adaptingLuminanceFactor;
        double k4F = 1.0d - k4;
        // k4 is the fourth power of 1 / (5·la + 1), so it falls toward 0 as la grows and the
        // cube-root term takes over.
        double adaptingLuminanceLevel = Math.cbrt(scaledLuminance) * (0.1d * k4F * k4F) + k4 * la;

        double yf = ColorMath.yFromLstar(50.0d) / wp[1];

        double z = Math.sqrt(yf) + 1.48d;
        double nbb = 0.725d / Math.pow(yf, 0.2d);

        double rF = Math.pow(rgbD[0] * adaptingLuminanceLevel * rW / 100.0d, 0.42d);
        double gF = Math.pow(rgbD[1] * adaptingLuminanceLevel * gW / 100.0d, 0.42d);
        double bF = Math.pow(rgbD[2] * adaptingLuminanceLevel * bW / 100.0d, 0.42d);
        // Each channel goes through x·400 / (x + 27.13), which climbs toward 400 as x grows; aw
        // then weights the results as 2R + G + 0.05B and scales the sum by nbb.
        double[] ac0 = new double[]{(rF * 400.0d) / (rF + 27.13d),
                (gF * 400.0d) / (gF + 27.13d), (400.0d * bF) / (bF + 27.13d)};

        double aw = (((ac0[0] * 2.0d) + ac0[1]) + (0.05d * ac0[2])) * nbb;

        // Arguments follow the constructor's order, so yf is stored as adaptingLuminance and nbb
        // fills both induction fields.
        DEFAULT_CONDITIONS = new CamViewingConditions(
                yf,
                aw,
                nbb,
                nbb,
                0.69d,
                1.0d,
                rgbD,
                adaptingLuminanceLevel,
                Math.pow(adaptingLuminanceLevel, 0.25d),
                z);
    }

    public final double achromaticResponse;
    public final double adaptingLuminance;
    public final double backgroundInduction;
    public final double brightnessInduction;
    public final double chromaticInduction;
    public final double luminanceLevelFactor;
    public final double nonlinearFactor;
    public final double[] rgbAdaptation;
    public final double surroundFactor;
    public final double zValue;

    public CamViewingConditions(double adaptingLuminance, double achromaticResponse, double brightnessInduction, double backgroundInduction, double surrondFactor, double chromaticInduction, double[] rgbAdaptation, double luminanceLevelFactor, double nonlinearFactor, double zValue) {
        this.adaptingLuminance = adaptingLuminance;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.backgroundInduction = backgroundInduction;
        this.surroundFactor = surrondFactor;
        this.chromaticInduction = chromaticInduction;
        // The array is stored by reference, so a caller's later changes to it show through
        // rgbAdaptation.
        this.rgbAdaptation = rgbAdaptation;
        this.luminanceLevelFactor = luminanceLevelFactor;
        this.nonlinearFactor = nonlinearFactor;
        this.zValue = zValue;
    }
}
