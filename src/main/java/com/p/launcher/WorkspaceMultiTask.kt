/*
 * Runnable whose three fields change meaning by mode. Mode 0 adds a resize frame for a widget view
 * in its cell layout unless the workspace page is in transition; mode 1 runs a model callback
 * task; other modes bind a list of screen ids on the launcher.
 */
package com.p.launcher

import java.util.ArrayList

class WorkspaceMultiTask(
        private val owner: Any?,
        private val mode: Int,
        private val hostView: Any?,
        private val cellLayout: Any?
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val workspace = owner as Workspace
                if (!workspace.mIsPageInTransition) {
                    workspace.mLauncher.mDragLayer.addResizeFrame(
                            hostView as LauncherAppWidgetHostView, cellLayout as CellLayout)
                }
            }
            1 -> {
                val cb = LauncherModel.BaseModelUpdateTask.getModel(
                        owner as LauncherModel.BaseModelUpdateTask).callback
                // Runs the task only if the model's current callback is still the same object
                // captured in hostView and is not null, so a replaced callback is skipped.
                if (cb === hostView as LauncherModel.Callbacks? && cb != null) {
                    (cellLayout as LauncherModel.CallbackTask).execute(cb)
                }
            }
            else -> {
                val cb = (owner as LauncherModel.LoaderTask).tryGetCallbacks(
                        hostView as LauncherModel.Callbacks?)
                if (cb != null) {
                    @Suppress("UNCHECKED_CAST")
                    (cb as Launcher).bindScreens(cellLayout as ArrayList<Long>)
                }
            }
        }
    }
}
