package com.p.launcher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * "Uninstall": an app icon dropped here asks whether its app should go. The drop is held until the
 * answer (and the system's uninstall screen) is in: the icon goes with the app, or comes back.
 */
public class UninstallDropTarget extends ButtonDropTarget {

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean supportsDrop(DragSource source, ItemInfo info) {
        // Only shortcuts dragged from the pages that name a component qualify, and never one of
        // this launcher's own package.
        return source instanceof Workspace && info instanceof ShortcutInfo && info.getTargetComponent() != null
                && !info.getTargetComponent().getPackageName().equals(getContext().getPackageName());
    }

    @Override
    public void onDrop(DragObject d) {
        // Before the workspace hears that the drop is done, which it then holds.
        mLauncher.mWorkspace.deferCompleteDropAfterUninstallActivity();
        super.onDrop(d);
    }

    @Override
    public void completeDrop(DragObject d) {
        // Nothing is removed here; the drop ends by asking about the dragged item.
        mLauncher.showUninstallDialog(null, d.dragInfo);
    }
}
