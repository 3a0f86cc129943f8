/*
 * Mode 0 exits spring-loaded drag mode with a delay of 500; any other mode runs
 * Workspace.runDelayedAction on the owner.
 */
package com.p.launcher

class WorkspaceDelayedTask(private val owner: Workspace, private val mode: Int) : Runnable {

    override fun run() {
        if (mode == 0) {
            owner.mLauncher.exitSpringLoadedDragModeDelayed(500, null, true)
        } else {
            Workspace.runDelayedAction(owner)
        }
    }
}
