/*
 * Callback handed the new item list when that list changes.
 */
package freestyle.ui;

import java.util.ArrayList;

/**
 * item list变化的监听者
 */
public interface ListChangeCallback {
    void onItemsChanged(ArrayList items);
}
