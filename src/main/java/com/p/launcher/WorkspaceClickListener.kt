/*
 * Handles a click for one of two hosts, chosen by mode. Mode 0 treats the host as a Workspace and
 * opens PrimeActivity from its launcher. Any other mode treats the host as a HideAppsShowActivity
 * and asks for confirmation in a dialog before forcing apps hidden.
 */
package com.p.launcher

import android.view.KeyEvent
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.welrovan.plauncher.R
import com.p.ad.billing.PrimeActivity

internal class WorkspaceClickListener constructor(private val host: KeyEvent.Callback, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                PrimeActivity.startPrimeActivity((host as Workspace).mLauncher)
            }
            else -> {
                // This bare cast smart-casts host for the block, and it throws ClassCastException
                // if the mode and the host type disagree.
                host as HideAppsShowActivity
                MaterialAlertDialogBuilder(host, R.style.LibTheme_MD_Dialog).apply {
                    setTitle(R.string.hide_app_tip_title)
                    setMessage(R.string.hide_app_tip_content)
                    // Only the positive button forces hiding through HideAppsManager. Cancel just
                    // dismisses the dialog.
                    setPositiveButton(R.string.yes) { _, _ ->
                        HideAppsManager.setForceHide(host, null, true)
                    }
                    setNegativeButton(R.string.cancel, null)

                    val dialogBG = background
                    // The corners are rounded to the card dimension only when the builder's
                    // background is a MaterialShapeDrawable.
                    if (dialogBG is MaterialShapeDrawable) {
                        dialogBG.setCornerSize(host.resources.getDimension(R.dimen.card_round_corner))
                    }
                }.show()
            }
        }
    }
}
