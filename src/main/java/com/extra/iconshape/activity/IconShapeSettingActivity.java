package com.extra.iconshape.activity;

import android.app.Activity;
import android.widget.CompoundButton;

/**
 * The icon-shape setting screen as ClickHandler kind 9 uses it: a click on the row toggles the
 * screen's shape switch.
 */
public class IconShapeSettingActivity extends Activity {
    public Binding binding;

    /** The screen's bound views. */
    public static class Binding {
        public CompoundButton shapeSwitch;
    }
}
