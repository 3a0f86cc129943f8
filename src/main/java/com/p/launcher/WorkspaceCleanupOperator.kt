/*
 * Item operator used only for its side effects, as every path returns false. Mode 0 unregisters
 * each visited DropTarget view from the workspace's drag controller; other modes refresh promise
 * shortcuts and pending widget views whose info is in the given set.
 */
package com.p.launcher

import android.view.View
import java.util.HashSet

/**
 * owner must be the Workspace in mode 0 and a HashSet of item infos otherwise; a wrong type throws
 * on the cast.
 */
public class WorkspaceCleanupOperator(private val owner: Any?, private val mode: Int) :
    Workspace.ItemOperator {
    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        when (mode) {
            0 -> {
                if (view is DropTarget) {
                    (owner as Workspace).mDragController.removeDropTarget(
                        view as DropTarget
                    )
                }
                return false
            }
            else -> {
                if (info is ShortcutInfo && view is BubbleTextView
                        && (owner as HashSet<Any?>).contains(info)) {
                    view.applyPromiseState(false)
                } else if (view is PendingAppWidgetHostView
                        && info is LauncherAppWidgetInfo
                        && (owner as HashSet<Any?>).contains(info)) {
                    view.applyState()
                }
                return false
            }
        }
    }
}
