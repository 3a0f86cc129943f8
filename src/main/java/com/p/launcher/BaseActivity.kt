/*
 * Base activity that turns on edge-to-edge drawing before creation and, once creation ends,
 * attaches an inset listener to the window's decor view.
 */
package com.p.launcher

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import com.p.launcher.util.Themes

abstract class BaseActivity : AppCompatActivity() {

  /**
   * Final, so subclasses cannot skip the inset setup; they change it by overriding
   * setupWindowInsets.
   */
  final override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)
    setupWindowInsets(window.decorView, true)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)
    if (Themes.getMiuiVersion() > 0 && Utilities.ATLEAST_LOLLIPOP) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }
  }

  open fun setupWindowInsets(view: View?, consume: Boolean) {
    // A null view sets no listener.
    view?.let { ViewCompat.setOnApplyWindowInsetsListener(it, EdgeInsetsListener(consume)) }
  }

  companion object {
    const val DEFAULT_FLAG = 0
  }
}
