/*
 * Builds a folder preview background for the icon at one cell when constructed. When the alarm
 * fires, it installs that background on the workspace and animates it to accept a drop at the same
 * cell. It then clears that layout's drag outlines and switches the workspace's drag mode.
 */
package com.p.launcher

import android.text.TextUtils
import android.view.View
import app.wallpaper.WallpaperUtils
import com.welrovan.plauncher.R
import com.p.launcher.folder.FolderIcon

internal class FolderCreationAlarmListener constructor(private val workspace: Workspace, private val layout: CellLayout, private val cellX: Int, private val cellY: Int) :
    OnAlarmListener {
    private val bg: FolderIcon.PreviewBackground = FolderIcon.PreviewBackground()

    init {
        val grid = workspace.mLauncher!!.deviceProfile
        // The cell must hold a BubbleTextView or the cast throws. Its measured width and top
        // padding size the preview.
        val v: View = layout.getChildAt(cellX, cellY) as BubbleTextView
        val context = workspace.mLauncher
        // The stored style picks the shape: exactly "Square" sets square, "round_corner" sets
        // rounded, and any other value leaves both off.
        val raw = WallpaperUtils.getString(context, R.string.folder_preview_style_circle_default, "ui_folder_preview_style")
        bg.setContext(context)
        bg.setIsSquare(TextUtils.equals("Square", raw))
        bg.setIsRound(TextUtils.equals("round_corner", raw))
        bg.setup(workspace.resources.displayMetrics, grid, null, v.measuredWidth, v.paddingTop)
        bg.isClipping = false
    }

    override fun onAlarm() {
        Workspace.setPreviewBackground(workspace, bg)
        Workspace.getPreviewBackground(workspace).animateToAccept(cellX, cellY, layout)
        layout.clearDragOutlines()
        workspace.setDragMode(1)
    }
}
