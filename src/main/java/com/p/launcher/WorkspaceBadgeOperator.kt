/*
 * Item operator with two modes, chosen by which constructor is used. Mode 0 wraps another operator
 * and captures the view it accepts, while mode 1 refreshes the badge on matching folder icons and
 * always returns false.
 */
package com.p.launcher

import android.view.View
import com.p.launcher.badge.FolderBadgeInfo
import com.p.launcher.folder.FolderIcon
import java.util.HashSet

/**
 * The fields change meaning by mode: in mode 0 operator is the wrapped operator and value the
 * output array, in mode 1 operator is the set of folder ids and value the workspace.
 */
class WorkspaceBadgeOperator private constructor(
        private val mode: Int,
        private val operator: Any?,
        private val value: Any?
) : Workspace.ItemOperator {

    constructor(operator: Workspace.ItemOperator, views: Array<View?>) : this(0, operator, views)
    constructor(workspace: Workspace, set: HashSet<Any?>) : this(1, set, workspace)

    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        when (mode) {
            0 -> {
                val o = operator as Workspace.ItemOperator
                val a = value as Array<View?>
                return if (o.evaluate(view, info)) {
                    // Writes to slot 0, so the array needs at least one element; each later match
                    // overwrites it.
                    a[0] = view
                    true
                } else false
            }
            else -> {
                if (info is FolderInfo && (operator as HashSet<Any?>).contains(info.id)
                        && view is FolderIcon) {
                    // Merges the badge info of every item in the folder into one FolderBadgeInfo,
                    // then sets it on the icon.
                    val bi = FolderBadgeInfo()
                    for (i in info.contents) {
                        bi.addBadgeInfo((value as Workspace)
                                .mLauncher.popupDataProvider.getBadgeInfoForItem(i))
                    }
                    view.setBadgeInfo(bi)
                }
                return false
            }
        }
    }
}
