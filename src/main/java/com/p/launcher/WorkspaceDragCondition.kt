/*
 * Pre-drag condition for a workspace child. A drag begins only once the pointer has moved past the
 * deep-shortcut drag threshold in pixels; when it does begin, the quick-action popup is dismissed
 * and the child is hidden.
 */
package com.p.launcher

import android.view.View
import com.welrovan.plauncher.R
import com.p.launcher.dragndrop.DragOptions.PreDragCondition

class WorkspaceDragCondition(private val workspace: Workspace, private val child: View) : PreDragCondition {
    override fun onPreDragStart(dragObject: DropTarget.DragObject) {}

    override fun onPreDragEnd(dragObject: DropTarget.DragObject, dragStarted: Boolean) {
        // 0 is View.VISIBLE, so if the drag never started the child is shown again.
        var visibility = 0
        if (dragStarted) {
            if (workspace.mQuickAction!=null) workspace.mQuickAction!!.dismiss()
            visibility = View.INVISIBLE
        } else if (dragStarted) {
            return
        }
        child.visibility = visibility
    }

    override fun shouldStartDrag(distanceDragged: Double): Boolean {
        return distanceDragged > workspace.resources.getDimensionPixelSize(R.dimen.deep_shortcuts_start_drag_threshold)
    }
}
