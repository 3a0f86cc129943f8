package com.umeng.commonsdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.freestyle.widget.AdapterConfig;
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
        // a is the width of the range and b its offset; nextFloat lies in [0, 1).
        return random.nextFloat() * a - b;
    }

    /**
     * Adds a built-in finger effect that moves as style says to the catalogue list.
     */
    public static void h(int previewResId, String name, int[] resIds, int style, ArrayList<FingerItem> items) {
        FingerItem item = new FingerItem(previewResId, name, resIds);
        // The style is set before the item joins the list, so readers of the list never see it
        // unstyled.
        item.setFingerStyle(style);
        items.add(item);
    }

    /**
     * Registers two layouts under their root tags, as a data-binding module's layout table needs.
     */
    public static void i(int layoutId1, java.util.HashMap map, String tag1, int layoutId2, String tag2) {
        // When tag1 equals tag2, the second put replaces the first and layoutId2 wins.
        map.put(tag1, layoutId1);
        map.put(tag2, layoutId2);
    }

    /**
     * Whether the path names an existing file or folder; null or empty is false.
     */
    public static boolean m(String path) {
        // The null and empty checks come first, so a File is built only from a non-empty path.
        return path != null && !path.isEmpty() && new File(path).exists();
    }
    /**
     * Shows a free-style shape's background drawable in the view, or nothing if it has none.
     */
    public static void a(AdapterConfig config, ImageView imageView) {
        int res = config.getSizeHint();
        // A resource id of 0 means no drawable, so the view is cleared and not left with a
        // recycled image.
        if (res != 0) {
            imageView.setImageResource(res);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Sizes a free-style app slot, scales it across as it is already scaled down, and sends its
     * taps to the listener.
     */
    public static void j(View view, float scale, int width, int height, View.OnClickListener listener) {
        // Only the horizontal scale changes. The new layout params replace any earlier ones,
        // margins included.
        view.setScaleX(scale);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(listener);
    }

    /**
     * Sizes a free-style "add" slot, sends its taps to the listener and tags it with its slot.
     */
    public static void f(int width, int height, View view, View.OnClickListener listener, int position) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(listener);
        // The slot position becomes the view's id, so the listener can read it back with getId.
        view.setId(position);
    }

    /** The package receiver's null check of each registered activity (SidebarBroadcastReceiver kind 1). */
    public static void k(Object activity) {
        // Throws NullPointerException on null and has no other effect.
        java.util.Objects.requireNonNull(activity);
    }
}
