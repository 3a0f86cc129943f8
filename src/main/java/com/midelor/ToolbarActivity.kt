/*
 * Base activity that, once the subclass layout exists, finds the toolbar and its container and
 * installs the toolbar as the action bar with an up button that triggers back. It tints the title
 * and up icon black or white, whichever contrasts more with the toolbar colour. The window goes
 * edge to edge in onCreate, and an InsetsListener is attached to the decor view in onPostCreate
 * after the toolbar container is recorded in mInsetsViews. Subclasses choose the colour by
 * overriding toolbarColor.
 */
package com.midelor

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import app.insets.InsetsListener
import app.insets.InsetsState
import app.launcher.UiUtils
import ui.system.SystemBarUtils
import com.welrovan.plauncher.R

abstract class ToolbarActivity : AppCompatActivity() {
    @JvmField
    var toolbar: Toolbar? = null
    @JvmField
    var mToolbarContainer: View? = null
    @JvmField
    val mHandleViews: ArrayList<Any> = ArrayList()
    @JvmField
    val mInsetsState: InsetsState = InsetsState()
    @JvmField
    val mInsetsViews: ArrayList<View> = ArrayList()
    @JvmField
    val mOnInsetsChangedListeners: ArrayList<Any> = ArrayList()
    /**
     * The default 0 has alpha 0, so the contrast check uses the window background colour instead.
     */
    open val toolbarColor: Int
        get() = 0

    open fun setToolbarTint(color: Int) {
        if (toolbar != null) {
            toolbar!!.setTitleTextColor(color)
        }
        val homeAsUp = if (toolbar == null) null else toolbar!!
            .navigationIcon
        if (homeAsUp != null) {
            homeAsUp.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        // The light status bar flag is passed as true only when the tint is white.
        UiUtils.setLightStatusBar(this, color == Color.WHITE)
    }

    /**
     * Runs after the subclass's onCreate has set the content view, so the findViewById lookups can
     * see the toolbar; declared final so subclasses cannot skip this setup.
     */
    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        toolbar = findViewById(R.id.toolbar)
        setToolbarContainer(findViewById(R.id.toolbar_container))
        val toolbarContainer = mToolbarContainer
        if (toolbarContainer != null) {
            mInsetsViews.add(toolbarContainer)
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            val actionBar = supportActionBar
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
                actionBar.setDisplayShowHomeEnabled(true)
            }
            toolbar!!.setNavigationOnClickListener { onBackPressed() }
            if (UiUtils.isApi21) {
                val toolbar = toolbar
                if (toolbar != null) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    val defaultWindowBgColor = ResourcesCompat.getColor(resources, R.color.windowBackground, theme)
                    val titleColor = toolbarColor
                    // Only a colour with alpha above 250 is used as it is; for example 0x80FF0000
                    // has alpha 128, so the window background colour is measured instead.
                    val needOpaque = Color.alpha(titleColor) > 250
                    val alphaBg = if (needOpaque) titleColor else defaultWindowBgColor
                    // Forced to full alpha because ColorUtils.calculateContrast rejects a
                    // background that is not opaque.
                    val opaqueBg = ColorUtils.setAlphaComponent(alphaBg, 255)
                    // On an opaque white background black scores about 21 and white 1, so the
                    // tint is black.
                    val contrastBlack = ColorUtils.calculateContrast(Color.BLACK, opaqueBg)
                    val contrastWhite = ColorUtils.calculateContrast(Color.WHITE, opaqueBg)
                    val targetColor = if (contrastBlack > contrastWhite) Color.BLACK else Color.WHITE
                    setToolbarTint(targetColor)
                    toolbar.setBackgroundColor(titleColor)
                    if (mToolbarContainer != null) {
                        mToolbarContainer!!.setBackgroundColor(titleColor)
                    }
                }
            }
        }
        // Attached last, once the toolbar container is already in mInsetsViews.
        setupWindowInsets(window.decorView, true)
    }

    open fun setToolbarContainer(toolbarContainer: View?) {
        mToolbarContainer = toolbarContainer
    }

    open fun setupWindowInsets(target: View?, isRootLayout: Boolean) {
        if (null != target) {
            ViewCompat.setOnApplyWindowInsetsListener(target, InsetsListener(isRootLayout, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Adds the flags only when getMiuiVersion returns a positive value and isApi21 holds.
        if (SystemBarUtils.getMiuiVersion() > 0 && UiUtils.isApi21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
