package com.umeng.commonsdk;

import com.tortadex.finger.FingerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Helpers of the app's own that its shrunk build filed under the analytics SDK's package: they have
 * nothing to do with UMeng.
 */
public final class b {
    private b() {
    }

    /**
     * A random value in [-b, a - b), e.g. (2, 1) gives -1 to 1.
     */
    public static float d(Random random, float a, float b) {
        return random.nextFloat() * a - b;
    }

    /**
     * Adds a built-in finger effect that moves as style says to the catalogue list.
     */
    public static void h(int previewResId, String name, int[] resIds, int style, ArrayList<FingerItem> items) {
        FingerItem item = new FingerItem(previewResId, name, resIds);
        item.setFingerStyle(style);
        items.add(item);
    }

    /**
     * Registers two layouts under their root tags, as a data-binding module's layout table needs.
     */
    public static void i(int layoutId1, java.util.HashMap map, String tag1, int layoutId2, String tag2) {
        map.put(tag1, layoutId1);
        map.put(tag2, layoutId2);
    }

    /**
     * Whether the path names an existing file or folder; null or empty is false.
     */
    public static boolean m(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
