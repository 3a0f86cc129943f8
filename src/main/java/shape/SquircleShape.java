package shape;

/**
 * A crop shape offered for wallpapers and icons: its name and how the picture is cut.
 */
public class SquircleShape {
    /** 1: plain crop, 2: round, 3: squircle. */
    public int cropType;
    public String name;
}
