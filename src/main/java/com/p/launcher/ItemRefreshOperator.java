package com.p.launcher;

import android.appwidget.AppWidgetManager;
import android.view.View;

import java.util.Collections;

/**
 * Walks the workspace's items for a refresh. Kind 3 (DeferredWidgetRefresh): a waiting widget
 * whose provider has come is put back as the real widget.
 */
final class ItemRefreshOperator implements Workspace.ItemOperator {
    private final Object owner;
    private final int kind;

    ItemRefreshOperator(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean evaluate(View view, ItemInfo info) {
        DeferredWidgetRefresh refresh = (DeferredWidgetRefresh) owner;
        // Only waiting widgets that this refresh is for are touched; any other kind does nothing.
        if (kind == 3 && view instanceof PendingAppWidgetHostView && refresh.getInfos().contains(info)) {
            LauncherAppWidgetInfo widget = (LauncherAppWidgetInfo) info;
            // Still without provider, it keeps waiting rather than be bound again as pending.
            if (AppWidgetManager.getInstance(view.getContext()).getAppWidgetInfo(widget.appWidgetId) != null) {
                Launcher launcher = (Launcher) view.getContext();
                // The pending view goes first, so binding the item again shows it once, not beside
                // the old view.
                launcher.removeItem(view, info, false);
                launcher.bindItems(Collections.singletonList(info));
            }
        }
        // Returns false for every item, whether it was rebound or not.
        return false;
    }
}
