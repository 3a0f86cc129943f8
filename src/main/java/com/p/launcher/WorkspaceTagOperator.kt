/*
 * Mode 0 matches the item whose info is the very tag object, compared by identity. Other modes
 * treat tag as a set of folder ids, call itemsChanged(false) on folders in it, and never match.
 */
package com.p.launcher

import android.view.View
import java.util.HashSet

class WorkspaceTagOperator(private val tag: Any?, private val mode: Int) :
    Workspace.ItemOperator {
    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        when (mode) {
            0 -> return info === tag
            else -> {
                if (info is FolderInfo) {
                    if ((tag as HashSet<Long>).contains(info.id)) {
                        info.itemsChanged(false)
                    }
                }
                return false
            }
        }
    }
}
