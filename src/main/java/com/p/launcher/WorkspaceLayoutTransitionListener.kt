/*
 * Tracks whether a layout transition is running on the workspace: each start marks it running, and
 * an end only counts once the whole transition has stopped.
 */
package com.p.launcher

import android.animation.LayoutTransition
import android.view.View
import android.view.ViewGroup

class WorkspaceLayoutTransitionListener(val workspace: Workspace) : LayoutTransition.TransitionListener  {
    override fun endTransition(transition: LayoutTransition, container: ViewGroup?, view: View?, transitionType: Int) {
        // endTransition can fire once per changed view, so the flag is cleared and this listener
        // removed only after the last one; it must be added again for a later transition.
        if (!transition.isRunning) {
            Workspace.setTransitionRunning(workspace, false)
            transition.removeTransitionListener(this)
            workspace.getScrollForPage(0)
        }
    }
    override fun startTransition(transition: LayoutTransition, container: ViewGroup?, view: View?, transitionType: Int) {
        Workspace.setTransitionRunning(workspace, true)
    }
}
