/*
 * Runnable whose action is chosen by mode, with owner cast to a different type in each case. The
 * modes finish a view-into-place animation on the workspace, run a delayed long-press check, send
 * a focus and keyboard request to an edit text, or check whether the model must reload.
 */
package com.p.launcher

import android.view.View
import com.p.launcher.shortcuts.DeepShortcutManager

@Suppress("DEPRECATION")
class WorkspaceMultiRunnable(private val owner: Any?, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val workspace = owner as Workspace
                workspace.mAnimatingViewIntoPlace = false
                workspace.updateChildrenLayersEnabled(false)
            }
            1 -> {
                val cl = owner as CheckLongPressHelper
                if (cl.mView.parent != null && cl.mView.hasWindowFocus()
                        && !cl.mHasPerformedLongPress) {
                    // Without a listener the view's own performLongClick is used; once handled,
                    // the press is cleared and the flag set, so a repeat run of this check does
                    // nothing.
                    val handled = if (cl.mListener != null)
                        cl.mListener!!.onLongClick(cl.mView) else cl.mView.performLongClick()
                    if (handled) {
                        cl.mView.isPressed = false
                        cl.mHasPerformedLongPress = true
                    }
                }
            }
            2 -> {
                val extendedEditText = owner as ExtendedEditText
                ExtendedEditText.applyFocusRequest(extendedEditText)
                ExtendedEditText.applyKeyboardRequest(extendedEditText)
            }
            else -> {
                val model = owner as LauncherModel
                // Reloads only when the model is loaded and the shortcut host permission now
                // reported by DeepShortcutManager differs from the one the model recorded.
                if (LauncherModel.isModelLoaded(model) && DeepShortcutManager.getInstance(model.mApp.context)
                                .hasHostPermission() != LauncherModel.hasShortcutHostPermission(model)) {
                    model.forceReload()
                }
            }
        }
    }
}
