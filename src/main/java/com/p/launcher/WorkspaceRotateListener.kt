/*
 * Turns a finished two-finger rotation into a workspace gesture action. The workspace's touch
 * state is held for as long as the rotation lasts.
 */
package com.p.launcher

import app.wallpaper.WallpaperUtils
import com.p.launcher.gesture.RotateGestureDetector

internal class WorkspaceRotateListener constructor(private val workspace: Workspace) : RotateGestureDetector.SimpleOnRotateGestureListener() {

    private var preDegrees = 0f

    override fun onRotateBegin(detector: RotateGestureDetector) {
        workspace.mTouchState = 6
        preDegrees = detector.preDegrees
    }

    override fun onRotateEnd(detector: RotateGestureDetector) {
        workspace.mTouchState = 0
        val degreeDelta = detector.curDegrees - preDegrees

        val action: Int
        // Only turns beyond 15 degrees count: +20 gives 13 and -20 gives 12. Anything within ±15
        // is dropped, but the touch state has already been reset.
        if (degreeDelta > 15) {
            action = 13
        } else if (degreeDelta < -15) {
            action = 12
        } else {
            return
        }
        workspace.handleTwoFingersGesture(action)
    }
}
