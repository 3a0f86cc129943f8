package corner.settings;

/**
 * Resource ids of the selectable corner colours.
 */
public abstract class CornerConstants {
    /**
     * final fixes only the array reference; its entries can still be replaced.
     */
    public static final int[] colorIds = {
            2130969777, 2130969788, 2130969815,
            2130969816, 2130969817, 2130969818, 2130969820,
            2130969821, 2130969822, 2130969824, 2130969826,
            2130969827, 2130969828,
    };
}
