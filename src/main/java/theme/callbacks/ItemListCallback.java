/*
 * Callback given the new item list when a watched list changes.
 */
package theme.callbacks;

import java.util.ArrayList;

/**
 * item list变化的监听者
 */
public interface ItemListCallback {
    void onItemsChanged(ArrayList items);
}
