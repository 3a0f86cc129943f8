/*
 * Finishes a deferred drop: updates the workspace's drag info, then calls onDropCompleted with the
 * stored arguments, and only afterwards clears mDeferredAction.
 */
package com.p.launcher

import android.view.View

class WorkspaceDropCompletedTask(
        private val owner: Workspace,
        private val dragInfo: CellLayout.CellInfo,
        private val target: View,
        private val d: DropTarget.DragObject,
        private val isFlingToDelete: Boolean,
        private val success: Boolean
) : Runnable {

    override fun run() {
        Workspace.updateDragInfo(owner, dragInfo)
        owner.onDropCompleted(target, d, isFlingToDelete, success)
        owner.mDeferredAction = null
    }
}
