/*
 * Runs one of five small UI jobs on the stored object, chosen by kind. Kind 0 tells a
 * ViewOnDrawExecutor that the load animation completed, if there is one. Kind 1 sets drop target
 * bar visibility from accessibility state. Kind 2 reapplies item info to an icon cache caller.
 * Kind 3 applies a widget host view's pending update. Any other kind checks the workspace
 * wallpaper size.
 */
package com.p.launcher;

import android.graphics.Point;
import android.view.accessibility.AccessibilityManager;

import com.p.launcher.util.ViewOnDrawExecutor;

final class Launcher$37 implements Runnable {
    public final int kind;
    final Object executor;

    public Launcher$37(Object obj, int i) {
        this.kind = i;
        this.executor = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ViewOnDrawExecutor viewOnDrawExecutor = (ViewOnDrawExecutor) this.executor;
                if (viewOnDrawExecutor != null) {
                    viewOnDrawExecutor.onLoadAnimationCompleted();
                    return;
                }
                return;
            case 1:
                DropTargetBar dropTargetBar = (DropTargetBar) this.executor;
                // The "accessibility" service name gives the AccessibilityManager, and whether it
                // is enabled decides the bar's visibility.
                AlphaUpdateListener.updateVisibility(dropTargetBar, ((AccessibilityManager) dropTargetBar.getContext().getSystemService("accessibility")).isEnabled());
                return;
            case 2:
                IconCache$1 iconCallback = (IconCache$1) this.executor;
                ((IconCache.ItemInfoUpdateReceiver) iconCallback.val$caller).reapplyItemInfo((ItemInfoWithIcon) iconCallback.val$info);
                return;
            case 3:
                LauncherAppWidgetHostView.applyPendingUpdate((LauncherAppWidgetHostView) this.executor);
                return;
            default:
                Workspace workspace = (Workspace) this.executor;
                Point point = LauncherAppState.getIDP(workspace.getContext()).defaultWallpaperSize;
                // Only asks for new dimensions when width or height differs. For example, a
                // default of 2160x1920 against a desired 1080x1920 triggers the call, while equal
                // sizes do nothing.
                if (point.x != workspace.mWallpaperManager.getDesiredMinimumWidth() || point.y != workspace.mWallpaperManager.getDesiredMinimumHeight()) {
                    workspace.mWallpaperManager.suggestDesiredDimensions(point.x, point.y);
                    return;
                }
                return;
        }
    }
}
