/*
 * Matches any workspace item whose info is non-null and carries the given id.
 */
package com.p.launcher

import android.view.View

class WorkspaceIdOperator(private val id: Long) :
    Workspace.ItemOperator {
    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        return info != null && info.id == id
    }
}
