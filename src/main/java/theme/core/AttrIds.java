/*
 * Holds four fixed int tables of 5, 4, 15 and 13 entries, built once when the class loads.
 */
package theme.core;

public abstract class AttrIds {
    /**
     * Only the array references are final; any caller can still write an element, and every other
     * reader sees the change.
     */
    public static final int[] iconAttrs;
    public static final int[] shapeAttrs;
    public static final int[] viewAttrs;
    public static final int[] zoomAttrs;

    static {
        iconAttrs = new int[]{
                2130968659, 2130968660, 2130969164, 2130969231, 2130969279
        };
        shapeAttrs = new int[]{
                2130969041, 2130969042, 2130969645, 2130970102
        };
        viewAttrs = new int[]{16842901, 16843087, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742,
                2130969743, 2130969744, 2130969745, 2130969746, 2130969747, 2130969748, 2130969749, 2130969750
        };
        zoomAttrs = new int[]{
                2130969777, 2130969788, 2130969815,
                2130969816, 2130969817, 2130969818, 2130969820, 2130969821,
                2130969822, 2130969824, 2130969826, 2130969827, 2130969828
        };
    }
}
