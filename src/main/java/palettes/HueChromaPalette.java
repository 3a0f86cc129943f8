package palettes;

import color.appearance.CamViewingConditions;
import color.appearance.ColorMatrices;
import colorspace.ColorMath;

/**
 * A CAM16 hue and chroma from which colours of any CIE lightness (tone 0..100) are made; where
 * the sRGB gamut cannot hold the chroma at that tone, the most chroma it can hold is used.
 */
public final class HueChromaPalette {
    /**
     * Inverted once at class load and shared by every palette.
     */
    private static final double[][] CAM_RGB_TO_XYZ = ColorMath.inverse(ColorMatrices.XYZ_TO_CAM_RGB);
    private static final double[][] XYZ_TO_RGB = ColorMath.inverse(ColorMath.RGB_TO_XYZ);

    private final double hue;
    private final double chroma;

    public HueChromaPalette(double hue, double chroma) {
        this.hue = hue;
        this.chroma = chroma;
    }

    public static HueChromaPalette of(double hue, double chroma) {
        return new HueChromaPalette(hue, chroma);
    }

    /** The opaque ARGB colour of this hue and chroma at the given tone. */
    public int getColor(int tone) {
        // Tones 0 and 100 are exact black and white and skip the search.
        if (tone <= 0) {
            return 0xFF000000;
        }
        if (tone >= 100) {
            return 0xFFFFFFFF;
        }
        // The tone is CIE L*; y is its relative luminance on a 0..100 scale, e.g. tone 50 gives
        // about 18.4.
        double y = ColorMath.yFromLstar(tone);
        double[] rgb = solve(chroma, y);
        if (rgb == null) {
            // Bisect for the largest chroma the gamut holds; chroma 0 (grey) always fits.
            double low = 0.0d;
            double high = chroma;
            rgb = solve(0.0d, y);
            // 24 halvings narrow the chroma to within chroma / 2^24 of the gamut edge.
            for (int i = 0; i < 24; i++) {
                double mid = (low + high) / 2.0d;
                double[] candidate = solve(mid, y);
                if (candidate != null) {
                    low = mid;
                    rgb = candidate;
                } else {
                    high = mid;
                }
            }
        }
        return 0xFF000000 | (ColorMath.delinearized(rgb[0]) << 16)
                | (ColorMath.delinearized(rgb[1]) << 8) | ColorMath.delinearized(rgb[2]);
    }

    /** Linear sRGB of this hue at the chroma whose luminance is y, or null if out of gamut. */
    private double[] solve(double c, double y) {
        // Luminance grows with CAM lightness J, so J is bisected until Y matches.
        double low = 0.0d;
        double high = 100.0d;
        double[] xyz = null;
        // 40 halvings of 0..100 leave J within about 1e-10.
        for (int i = 0; i < 40; i++) {
            double j = (low + high) / 2.0d;
            xyz = toXyz(j, c);
            // An unreachable J counts as too bright, so the search moves down.
            if (xyz == null || xyz[1] > y) {
                high = j;
            } else {
                low = j;
            }
        }
        xyz = toXyz(low, c);
        // The match must fall within 0.2 on the 0..100 Y scale; otherwise no lightness at this
        // chroma reaches the target.
        if (xyz == null || Math.abs(xyz[1] - y) > 0.2d) {
            return null;
        }
        double[] rgb = ColorMath.multiply(xyz, XYZ_TO_RGB);
        for (double v : rgb) {
            // The small margin lets rounding just outside 0..100 through.
            if (v < -0.01d || v > 100.01d) {
                return null;
            }
        }
        return rgb;
    }

    /** The CAM16 inverse model: XYZ of lightness j, chroma c and this hue, or null if unreachable. */
    private double[] toXyz(double j, double c) {
        CamViewingConditions vc = CamViewingConditions.DEFAULT_CONDITIONS;
        // J 0 is black at any chroma, and this also keeps the division in alpha away from zero.
        if (j <= 0.0d) {
            return new double[]{0.0d, 0.0d, 0.0d};
        }
        double alpha = c / Math.sqrt(j / 100.0d);
        double t = Math.pow(alpha / Math.pow(1.64d - Math.pow(0.29d, vc.adaptingLuminance), 0.73d), 1.0d / 0.9d);
        double hRad = Math.toRadians(hue);
        double eHue = 0.25d * (Math.cos(hRad + 2.0d) + 3.8d);
        double ac = vc.achromaticResponse * Math.pow(j / 100.0d, 1.0d / (vc.surroundFactor * vc.zValue));
        double p1 = eHue * (50000.0d / 13.0d) * vc.chromaticInduction * vc.brightnessInduction;
        double p2 = ac / vc.backgroundInduction;
        double hSin = Math.sin(hRad);
        double hCos = Math.cos(hRad);
        double gamma = 23.0d * (p2 + 0.305d) * t / (23.0d * p1 + 11.0d * t * hCos + 108.0d * t * hSin);
        double a = gamma * hCos;
        double b = gamma * hSin;
        double[] adapted = {
                (460.0d * p2 + 451.0d * a + 288.0d * b) / 1403.0d,
                (460.0d * p2 - 891.0d * a - 261.0d * b) / 1403.0d,
                (460.0d * p2 - 220.0d * a - 6300.0d * b) / 1403.0d};
        double[] rgbF = new double[3];
        for (int i = 0; i < 3; i++) {
            double abs = Math.abs(adapted[i]);
            // The compression tops out at 400; beyond it no real stimulus exists.
            if (abs >= 400.0d) {
                return null;
            }
            double base = 27.13d * abs / (400.0d - abs);
            rgbF[i] = Math.signum(adapted[i]) * (100.0d / vc.luminanceLevelFactor)
                    * Math.pow(base, 1.0d / 0.42d) / vc.rgbAdaptation[i];
        }
        return ColorMath.multiply(rgbF, CAM_RGB_TO_XYZ);
    }
}
