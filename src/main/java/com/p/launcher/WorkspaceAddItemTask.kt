/*
 * Runnable that asks the launcher to add a pending item to the given container and screen at the
 * workspace's current target cell, sized by the item's spanX and spanY.
 */
package com.p.launcher

class WorkspaceAddItemTask(
        private val owner: Workspace,
        private val pendingInfo: PendingAddItemInfo,
        private val container: Long,
        private val screenId: Long,
        private val item: ItemInfo
) : Runnable {

    override fun run() {
        val workspace = owner
        workspace.mDeferRemoveExtraEmptyScreen = true
        workspace.mLauncher.addPendingItem(pendingInfo, container, screenId,
                workspace.mTargetCell, item.spanX, item.spanY)
    }
}
