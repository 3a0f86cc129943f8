package color.appearance;

/**
 * The CAM16 chromatic-adaptation matrix (CAT16), XYZ to the cone-like RGB the appearance model
 * adapts in.
 */
public final class ColorMatrices {
    /**
     * Rows are output channels, so it fits ColorMath.multiply, which dots each row with the
     * vector.
     */
    public static final double[][] XYZ_TO_CAM_RGB = {
            {0.401288d, 0.650173d, -0.051461d},
            {-0.250268d, 1.204414d, 0.045854d},
            {-0.002079d, 0.048952d, 0.953127d}};

    private ColorMatrices() {
    }
}
