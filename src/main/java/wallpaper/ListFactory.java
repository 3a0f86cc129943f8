package wallpaper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the fixed tables some screens keep (e.g. the widget colour rows) as mutable lists.
 */
public final class ListFactory {

    private ListFactory() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> arrayListOf(T... items) {
        // Copied so the list can grow; the list Arrays.asList returns has a fixed size.
        return new ArrayList<>(Arrays.asList(items));
    }
}
