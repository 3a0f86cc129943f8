/*
 * Forwards each frame's animated value, cast to Float, to Workspace.applyAnimatedValue for the
 * held workspace; a non-Float value throws.
 */
package com.p.launcher

import android.animation.ValueAnimator

class WorkspaceAnimatorUpdateListener(val workspace: Workspace) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        Workspace.applyAnimatedValue(workspace, animation.animatedValue as Float)
    }
}
