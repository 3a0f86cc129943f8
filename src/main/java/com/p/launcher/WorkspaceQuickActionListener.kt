/*
 * Handles actions picked from the quick-action popup of a workspace app widget. The action id
 * selects removal, a style or settings screen for the widget, or an action on its style; for id
 * 105 the widget's provider class name decides which screen opens. Dialogs are shown on the
 * launcher's support fragment manager, and the FreeStyle screens start an activity for a result.
 * onDismiss removes the workspace blur unless action 110 has already done so.
 */
package com.p.launcher

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.welrovan.plauncher.R
import com.midelor.freestyle.FreeStyleSettingActivity
import com.p.launcher.flip.FlipWidgetView
import com.p.launcher.setting.QuickAction.onActionListener
import com.p.launcher.setting.SearchStyleActivity
import com.p.launcher.widget.custom.ComposeClockWeatherBottomDialogFragment
import com.p.launcher.widget.custom.ComposeClockWeatherWidget
import com.p.launcher.widget.custom.ComposeClockWeatherWidgetView
import com.p.launcher.widget.custom.FlipWidget
import com.p.launcher.widget.custom.ParallaxWeatherView
import com.p.launcher.widget.custom.ParallaxWeatherWidget
import com.p.launcher.widget.custom.ParallaxWeatherWidgetBottomDialogFragment
import com.p.launcher.widget.custom.SamsungClockView
import com.p.launcher.widget.custom.SamsungClockWidget
import com.p.launcher.widget.custom.SamsungClockWidgetBottomDialogFragment
import com.p.launcher.widget.custom.freestyle.FreeStyle4x1Widget
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget
import com.p.launcher.widget.custom.freestyle.FreeStyleWrapView
import freestyle.ui.FreeStyleWidgetView
import widgetstyle.ActionStyle

/**
 * samsungClockView is a one-element holder read only by action 110; child is the widget's view and
 * may be null.
 */
class WorkspaceQuickActionListener(
        private val workspace: Workspace,
        private val name: String,
        private val child: View?,
        private val item: LauncherAppWidgetInfo,
        private val samsungClockView: Array<View?>) : onActionListener {

    /**
     * Starts true and is only cleared by action 110 when the holder has a view; it is never set
     * back, so later dismissals through this listener leave the blur alone.
     */
    private var autoDismissBlur = true

    override fun onActionClick(id: Int) {
        val info = item
        val view = child
        val workspace = this.workspace

        // Ids that match no branch do nothing.
        when (id) {
            102 -> {
                // Removal needs the widget's view; with a null child this action does nothing.
                if (view != null) {
                    DeleteDropTarget.removeWorkspaceOrFolderItem(view, info, workspace.mLauncher)
                }
            }
            110 -> {
                // Runs only when the holder's first element is set; if that view is not a
                // ViewGroup whose first child is a SamsungClockView, no dialog opens but the blur
                // is still removed.
                samsungClockView[0]?.let { v ->
                    autoDismissBlur = false
                    if (v is ViewGroup) {
                        if (v.getChildAt(0) is SamsungClockView) {
                            val samsungClockView = v.getChildAt(0) as SamsungClockView
                            val samsungFragment = SamsungClockWidgetBottomDialogFragment()
                            samsungFragment.samsungClockView = samsungClockView
                            val manager = workspace.mLauncher.supportFragmentManager
                            samsungFragment.show(manager, "widget_dialog")
                        }
                    }
                    workspace.mLauncher.removeBlurWorkspace()
                }
            }
            // Compares the widget's provider class name against each known custom widget in turn;
            // the first match decides what opens.
            105 -> if (TextUtils.equals(name, SamsungClockWidget::class.java.name)) {
                if (view is ViewGroup) {
                    if ((view as ViewGroup).getChildAt(0) is SamsungClockView) {
                        val samsungClockView = (view as ViewGroup).getChildAt(0) as SamsungClockView
                        val samsungFragment = SamsungClockWidgetBottomDialogFragment()
                        samsungFragment.samsungClockView = samsungClockView
                        val manager = workspace.mLauncher.supportFragmentManager
                        samsungFragment.show(manager, "widget_dialog")
                    }
                }
            } else if (TextUtils.equals(name, FlipWidget::class.java.name)) {
                // child must be non-null here, as the !! throws otherwise; a missing or different
                // flip view does nothing.
                val flipWidgetView = view!!.findViewById<View>(R.id.flip_widget)
                if (flipWidgetView is FlipWidgetView) {
                    flipWidgetView.openFlipWidgetConfig()
                }
            } else if (TextUtils.equals(name, FreeStyleWidget::class.java.name)) {
                // instance is set only when the found view is a FreeStyleWrapView. Its size is
                // read below either way, so the view must exist.
                val freeStyleWrapView = view!!.findViewById<View>(R.id.freestyle_view)
                if (freeStyleWrapView is FreeStyleWrapView) {
                    FreeStyleWidgetView.instance = freeStyleWrapView.freeStyleWidgetView
                }
                val launcher = workspace.mLauncher
                val appWidgetId = info.appWidgetId
                // A null result from findViewById throws here; measured sizes are 0 if the view
                // has not been measured yet.
                val widgetWidth = freeStyleWrapView!!.measuredWidth
                val widgetHeight = freeStyleWrapView.measuredHeight
                val intent = Intent(launcher, FreeStyleSettingActivity::class.java)
                intent.putExtra("appWidgetId", appWidgetId)
                intent.putExtra("extra_is_create_setting", false)
                intent.putExtra("extra_widget_width", widgetWidth)
                intent.putExtra("extra_widget_height", widgetHeight)
                // The settings activity's result returns to the launcher under request code 4002.
                launcher.startActivityForResult(intent, 4002)
            } else if (TextUtils.equals(name, FreeStyle4x1Widget::class.java.name)) {
                val freeStyleWrapView = view!!.findViewById<View>(R.id.freestyle_view)
                if (freeStyleWrapView is FreeStyleWrapView) {
                    FreeStyleWidgetView.instance = freeStyleWrapView.freeStyleWidgetView
                }
                val launcher = workspace.mLauncher
                val appWidgetId = info.appWidgetId
                val widgetWidth = freeStyleWrapView!!.measuredWidth
                val widgetHeight = freeStyleWrapView.measuredHeight
                val intent = Intent(launcher, FreeStyleSettingActivity::class.java)
                intent.putExtra("appWidgetId", appWidgetId)
                intent.putExtra("extra_is_create_setting", false)
                intent.putExtra("extra_widget_width", widgetWidth)
                intent.putExtra("extra_widget_height", widgetHeight)
                // The only difference from the FreeStyleWidget launch is this added extra_span
                // value.
                intent.putExtra("extra_span", "4x1")
                launcher.startActivityForResult(intent, 4002)
            } else if (TextUtils.equals(name, ComposeClockWeatherWidget::class.java.name)) {
                if (view is ViewGroup) {
                    val childAt = (view as ViewGroup).getChildAt(0)
                    if (childAt is ComposeClockWeatherWidgetView) {
                        val clockView = childAt as ComposeClockWeatherWidgetView
                        val launcher = workspace.mLauncher
                        // The dialog is handed the on-screen widget view before it is shown.
                        val composeWidgetBottomDialogFragment = ComposeClockWeatherBottomDialogFragment()
                        composeWidgetBottomDialogFragment.composeWidgetView = clockView
                        val fragmentManager = launcher.supportFragmentManager
                        composeWidgetBottomDialogFragment.show(fragmentManager, "widget_dialog")
                        composeWidgetBottomDialogFragment.view
                    }
                }
            } else if (TextUtils.equals(name, ParallaxWeatherWidget::class.java.name)) {
                if (view is ViewGroup) {
                    val childAt = view.getChildAt(0)
                    if (childAt is ParallaxWeatherView) {
                        val clockView = childAt as ParallaxWeatherView
                        val launcher = workspace.mLauncher
                        val parallaxWidgetBottomDialogFragment = ParallaxWeatherWidgetBottomDialogFragment()
                        parallaxWidgetBottomDialogFragment.parallaxWeatherWidgetView = clockView
                        val fragmentManager = launcher.supportFragmentManager
                        parallaxWidgetBottomDialogFragment.show(fragmentManager, "widget_dialog")
                    }
                }
            } else {
                // Any other provider name opens the search style screen; a failed start, for
                // example when the activity cannot be found, is printed and otherwise ignored.
                try {
                    val intent = Intent(workspace.context, SearchStyleActivity::class.java)
                    workspace.context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Only a ComposeClockWeatherWidgetView as the child's first child is handled; any
            // other layout makes this action do nothing.
            111 -> if (view is ViewGroup) {
                val childAt = view.getChildAt(0)
                if (childAt is ComposeClockWeatherWidgetView) {
                    val freeStyleWrapView = childAt.freeStyleWrapView
                    // Prefer the widget view inside the wrapper, else the one held directly
                    val style = if (freeStyleWrapView != null && freeStyleWrapView.freeStyleWidgetView != null) {
                        freeStyleWrapView.freeStyleWidgetView!!.style
                    } else {
                        // When neither view exists, return leaves onActionClick at once.
                        val freeStyleWidgetView = childAt.freeStyleWidgetView ?: return
                        freeStyleWidgetView.style
                    }
                    // Styles that are not ActionStyle are ignored.
                    if (style is ActionStyle) {
                        style.performAction()
                    }
                }
            }
        }
    }

    override fun onDismiss() {
        if (autoDismissBlur) {
            workspace.mLauncher.removeBlurWorkspace()
        }
    }
}
