/*
 * Matches a workspace item only when its info is a LauncherAppWidgetInfo whose appWidgetId equals
 * the given id; null info never matches.
 */
package com.p.launcher

import android.view.View

class WorkspaceAppWidgetIdOperator(private val appWidgetId: Int) :
    Workspace.ItemOperator {
    override fun evaluate(view: View, info: ItemInfo?): Boolean {
        return (info is LauncherAppWidgetInfo && info.appWidgetId == appWidgetId)
    }
}
