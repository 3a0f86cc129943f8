/*
 * Runs one of four follow-up jobs, chosen by kind. Kind 0 binds changes to restored items. Kind 1
 * completes a button drop target's drop and ends the drag. Kind 2 removes an on-draw listener from
 * the workspace. Any other kind stores a loaded widget preview, or returns its bitmap to the
 * loader's unused pool if the task was cancelled.
 */
package com.p.launcher;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashSet;

final class Launcher$43 implements Runnable {
    public final int kind;
    final Object target;
    final Object updates;

    public Launcher$43(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.updates = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Launcher) this.target).bindRestoreItemsChange((HashSet) this.updates);
                return;
            case 1:
                ButtonDropTarget buttonDropTarget = (ButtonDropTarget) this.target;
                // The drop completes first; then the bar is told the drag ended, and spring-loaded
                // mode exits with no delay.
                buttonDropTarget.completeDrop((DropTarget.DragObject) this.updates);
                buttonDropTarget.mDropTargetBar.onDragEnd();
                buttonDropTarget.mLauncher.exitSpringLoadedDragModeDelayed(0, null, true);
                return;
            case 2:
                Launcher$21 drawCallback = (Launcher$21) this.target;
                View view = drawCallback.this$0.mWorkspace;
                // Skipped when the workspace or its tree observer is gone, so nothing is removed
                // from a missing observer.
                if (view != null && view.getViewTreeObserver() != null) {
                    drawCallback.this$0.mWorkspace.getViewTreeObserver().removeOnDrawListener((ViewTreeObserver.OnDrawListener) this.updates);
                    return;
                }
                return;
            default:
                // Stores the preview unless the task was cancelled, in which case the bitmap is kept for reuse
                if (!((WidgetPreviewLoader$PreviewLoadTask) this.target).isCancelled()) {
                    WidgetPreviewLoader$PreviewLoadTask task = (WidgetPreviewLoader$PreviewLoadTask) this.target;
                    // The preview is saved under the task's key and versions. The same bitmap is
                    // then marked for recycling by the task.
                    task.this$0.writeToDb(task.mKey, task.mVersions, (Bitmap) this.updates);
                    ((WidgetPreviewLoader$PreviewLoadTask) this.target).mBitmapToRecycle = (Bitmap) this.updates;
                    return;
                }
                // The unused-bitmap pool is shared, so adding is done under its lock.
                synchronized (((WidgetPreviewLoader$PreviewLoadTask) this.target).this$0.mUnusedBitmaps) {
                    ((WidgetPreviewLoader$PreviewLoadTask) this.target).this$0.mUnusedBitmaps.add((Bitmap) this.updates);
                }
                return;
        }
    }
}
