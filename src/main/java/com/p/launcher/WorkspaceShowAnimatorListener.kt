/*
 * Makes the workspace scrim visible as soon as the show animation starts, after the adapter's own
 * start handling.
 */
package com.p.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

internal class WorkspaceShowAnimatorListener constructor(private val workspace: Workspace) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animator: Animator) {
        super.onAnimationStart(animator)
        Workspace.getScrimView(workspace).visibility = View.VISIBLE
    }
}
