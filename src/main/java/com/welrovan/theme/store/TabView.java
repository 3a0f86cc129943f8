package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One page of a store tab (latest themes, my themes, icon packs, wallpapers ...). The hosting
 * fragment forwards its lifecycle to the page and asks it to reload with update(); a page only
 * overrides the steps it needs.
 */
public class TabView extends FrameLayout {

    /**
     * These three constructors let a page be built in code or inflated from XML, with or without a
     * style.
     */
    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pages find their views here. One that registers a receiver here unregisters it in onDestroy.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    /**
     * A page releases what onCreate took.
     */
    public void onDestroy() {
    }

    /** Reloads the page's list, e.g. after a theme was downloaded or removed. */
    public void update() {
    }

    /** Marks the theme package now in use; null means the launcher's own theme. */
    public void setApply(String packageName) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
