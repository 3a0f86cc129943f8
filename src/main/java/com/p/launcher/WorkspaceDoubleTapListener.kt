/*
 * On a double tap, starts gesture action 7 if the workspace allows gestures and double-tap
 * gestures are on, then returns the base listener's result.
 */
package com.p.launcher

import android.view.GestureDetector
import android.view.MotionEvent
import gesture.GestureActionHelper

class WorkspaceDoubleTapListener(private val workspace: Workspace) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(event: MotionEvent): Boolean {
        if (Workspace.canStartGesture(workspace) && Workspace.mDoubleTapGestureOn) GestureActionHelper.startGestureAction(7, workspace.mLauncher)
        return super.onDoubleTap(event)
    }
}
