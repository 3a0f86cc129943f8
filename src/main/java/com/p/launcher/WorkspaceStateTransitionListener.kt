/*
 * Drives the workspace's transition progress from a single animator. Progress starts at 0, follows
 * the animated fraction on every frame, and hands off to onEndStateTransition when the animator
 * ends.
 */
package com.p.launcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator

internal class WorkspaceStateTransitionListener constructor(private val workspace: Workspace) : AnimatorListenerAdapter(),
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        Workspace.setTransitionProgress(workspace, animation.animatedFraction)
    }

    override fun onAnimationStart(animation: Animator) {
        // Screen state is reset first, but only when the workspace is in state 3.
        if (workspace.mState == 3) {
            Workspace.resetScreenState(workspace)
        }
        Workspace.setTransitionProgress(workspace, 0f)
    }

    override fun onAnimationEnd(animation: Animator) {
        workspace.onEndStateTransition()
    }
}
