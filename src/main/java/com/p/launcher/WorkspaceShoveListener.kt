/*
 * Turns a finished two-finger vertical shove into a workspace gesture action, measured from the
 * average finger height at the start.
 */
package com.p.launcher

import com.p.launcher.gesture.ShoveGestureDetector
import common.IoUtils

internal class WorkspaceShoveListener constructor(private val workspace: Workspace) : ShoveGestureDetector.SimpleOnShoveGestureListener() {

    private var prePixels: Float = 0f

    override fun onShoveBegin(detector: ShoveGestureDetector) {
        workspace.mTouchState = 6
        prePixels = detector.prevAverageY
    }

    override fun onShoveEnd(detector: ShoveGestureDetector) {
        workspace.mTouchState = 0
        val shoveDeltaY = detector.currAverageY - prePixels
        val action: Int
        // The fingers must move more than 200 pixels: 250 down gives 11 and 250 up gives 10.
        // Smaller moves are dropped, but the touch state has already been reset.
        if (shoveDeltaY > 200) {
            action = 11
        } else if (shoveDeltaY < -200) {
            action = 10
        } else {
            return
        }
        workspace.handleTwoFingersGesture(action)
    }
}
