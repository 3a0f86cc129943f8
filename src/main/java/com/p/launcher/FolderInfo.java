package com.p.launcher;

import java.util.ArrayList;

/**
 * A folder on the workspace or the dock and the icons it holds, in rank order.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    public final ArrayList<FolderListener> listeners = new ArrayList<>();

    public FolderInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item, boolean animate) {
        // The rank is the position the item takes at the end: with 3 icons, a new one gets rank 3.
        item.rank = contents.size();
        contents.add(item);
        // Listeners are walked over a copy, so one may add or remove listeners while being told.
        for (FolderListener listener : new ArrayList<>(listeners)) {
            listener.onAdd(item);
        }
        itemsChanged(animate);
    }

    public void remove(ShortcutInfo item, boolean animate) {
        // Only the first equal entry goes, and the others keep their ranks. Listeners are told
        // even when the item was not there.
        contents.remove(item);
        for (FolderListener listener : new ArrayList<>(listeners)) {
            listener.onRemove(item);
        }
        itemsChanged(animate);
    }

    public void itemsChanged(boolean animate) {
        for (FolderListener listener : new ArrayList<>(listeners)) {
            listener.onItemsChanged(animate);
        }
    }

    public void addListener(FolderListener listener) {
        // There is no duplicate check, so a listener added twice is told twice.
        listeners.add(listener);
    }

    public void removeListener(FolderListener listener) {
        listeners.remove(listener);
    }

    /** Told when the folder's contents change, so its icon and open view follow; a listener may leave while told. */
    public interface FolderListener {
        void onAdd(ShortcutInfo item);

        void onRemove(ShortcutInfo item);

        void onItemsChanged(boolean animate);
    }
}
