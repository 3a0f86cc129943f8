package com.p.launcher;

/**
 * Loads an item's title and icon on the worker thread, then hands the item back to its view on
 * the main thread.
 */
final class IconCache$1 implements Runnable {
    final IconCache this$0;
    final Object val$caller;
    final Object val$info;

    IconCache$1(IconCache iconCache, IconCache.ItemInfoUpdateReceiver caller, ItemInfoWithIcon info) {
        this$0 = iconCache;
        val$caller = caller;
        val$info = info;
    }

    @Override
    public void run() {
        // The item is filled in place first, so the receiver sees the new title and icon.
        this$0.getTitleAndIcon((ItemInfoWithIcon) val$info);
        LauncherModel.dispatchRunnable(new Launcher$37(this, 2));
    }
}
