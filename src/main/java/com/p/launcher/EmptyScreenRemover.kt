/*
 * When the workspace has its extra empty screen, removes it along with its CellLayout view and
 * then resets the screen state.
 */
package com.p.launcher

internal class EmptyScreenRemover constructor(
    private val workspace: Workspace, private val cl: CellLayout,
    private val stripEmptyScreens: Boolean
) :
    Runnable {
    override fun run() {
        if (workspace.hasExtraEmptyScreen()) {
            // -201 is the id of the extra empty screen
            workspace.mWorkspaceScreens.remove(-201L)
            // The id leaves both the screen map and the order, so the two stay in step.
            workspace.mScreenOrder.remove(-201L)
            workspace.removeView(cl)
            // Other empty screens are stripped only on request, after the extra one is gone.
            if (stripEmptyScreens) {
                workspace.stripEmptyScreens()
            }
            Workspace.resetScreenState(workspace)
        }
    }
}
