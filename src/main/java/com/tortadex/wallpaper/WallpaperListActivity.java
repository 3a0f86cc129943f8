package com.tortadex.wallpaper;

import android.app.Activity;

/** The live-effect wallpaper list; its toolbar's back click (ClickHandler's default) leaves it. */
public class WallpaperListActivity extends Activity {
}
