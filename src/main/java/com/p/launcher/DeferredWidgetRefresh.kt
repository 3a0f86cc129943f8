/*
 * Refreshes the workspace's widget items once, on a provider change reported by the host or after
 * the ten-second fallback, whichever comes first.
 */
package com.p.launcher

import android.os.Handler
import java.util.ArrayList

internal class DeferredWidgetRefresh constructor(
    private val workspace: Workspace,
    val infos: ArrayList<LauncherAppWidgetInfo>, private val host: LauncherAppWidgetHost
) : Runnable {

    private val handler: Handler = Handler()
    private var refreshPending = true

    init {
        host.addProviderChangeListener(this)
        // runs at the latest after ten seconds, even without a provider change
        handler.postDelayed(this, 10000L)
    }

    override fun run() {
        // run drops both triggers first, and refreshPending turns any later call into a no-op, so
        // the listener and the delayed post never refresh twice.
        host.removeProviderChangeListener(this)
        handler.removeCallbacks(this)

        if (!refreshPending) {
            return
        }

        refreshPending = false

        val operator = ItemRefreshOperator(this, 3)
        workspace.mapOverItems(false, operator)
    }
}
