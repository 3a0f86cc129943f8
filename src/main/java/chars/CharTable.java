package chars;

/**
 * Shared table of the hex digits; ConnectionWatcher reads it only to have it initialised early.
 */
public final class CharTable {
    /**
     * Lower-case digits, indexed by a nibble's value 0..15.
     */
    public static final char[] CHARS = "0123456789abcdef".toCharArray();

    private CharTable() {
    }
}
