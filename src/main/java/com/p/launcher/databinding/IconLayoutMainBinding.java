/*
 * Holds final, non-null references to twenty-one views of one layout so callers reach them as
 * typed fields instead of searching by id. The class is abstract: a subclass finds the views in an
 * inflated tree and passes them to the constructor, which only stores them. No layout variables or
 * observable fields are declared here, so the binding carries views and nothing else.
 */
package com.p.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.extra.preferencelib.preferences.colorpicker.ui.ColorPickerSwatch;

/**
 * Subclasses decide which view goes into which field; nothing here checks a view beyond its Java
 * type.
 */
public abstract class IconLayoutMainBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout iconShape;

    @NonNull
    public final FrameLayout labelShadowFrame;

    @NonNull
    public final FrameLayout labelSingleLineFrame;

    @NonNull
    public final FrameLayout labelVisibleFrame;

    @NonNull
    public final LinearLayout roundCornerContainer;

    @NonNull
    public final AppCompatSeekBar roundSeekbar;

    @NonNull
    public final TextView roundSize;

    /**
     * The shape radio buttons are plain fields; this class sets no listener, group or checked
     * state on them.
     */
    @NonNull
    public final RadioButton shape3;

    @NonNull
    public final RadioButton shape8;

    @NonNull
    public final RadioButton shapeCircle;

    @NonNull
    public final RadioButton shapeHeart;

    @NonNull
    public final RadioButton shapeLemon;

    @NonNull
    public final RadioButton shapeRoundedSquare;

    @NonNull
    public final RadioButton shapeSquare;

    @NonNull
    public final RadioButton shapeSquareSmallCorners;

    @NonNull
    public final RadioButton shapeSquircle;

    @NonNull
    public final LinearLayout shapeStrokeContainer;

    @NonNull
    public final RadioButton shapeTeardrop;

    /**
     * Typed as the library's ColorPickerSwatch, so the matching view in the layout must be that
     * class or the subclass cast fails.
     */
    @NonNull
    public final ColorPickerSwatch strokeColor;

    @NonNull
    public final AppCompatSeekBar strokeSeekbar;

    @NonNull
    public final TextView strokeSize;

    public IconLayoutMainBinding(Object _bindingComponent, View _root, LinearLayout iconShape, FrameLayout labelShadowFrame, FrameLayout labelSingleLineFrame, FrameLayout labelVisibleFrame, LinearLayout roundCornerContainer, AppCompatSeekBar roundSeekbar, TextView roundSize, RadioButton shape3, RadioButton shape8, RadioButton shapeCircle, RadioButton shapeHeart, RadioButton shapeLemon, RadioButton shapeRoundedSquare, RadioButton shapeSquare, RadioButton shapeSquareSmallCorners, RadioButton shapeSquircle, LinearLayout shapeStrokeContainer, RadioButton shapeTeardrop, ColorPickerSwatch strokeColor, AppCompatSeekBar strokeSeekbar, TextView strokeSize) {
        // The third argument is the count of observable local fields to watch; 0 means this
        // binding never registers listeners for data changes.
        super(_bindingComponent, _root, 0);
        this.iconShape = iconShape;
        this.labelShadowFrame = labelShadowFrame;
        this.labelSingleLineFrame = labelSingleLineFrame;
        this.labelVisibleFrame = labelVisibleFrame;
        this.roundCornerContainer = roundCornerContainer;
        this.roundSeekbar = roundSeekbar;
        this.roundSize = roundSize;
        this.shape3 = shape3;
        this.shape8 = shape8;
        this.shapeCircle = shapeCircle;
        this.shapeHeart = shapeHeart;
        this.shapeLemon = shapeLemon;
        this.shapeRoundedSquare = shapeRoundedSquare;
        this.shapeSquare = shapeSquare;
        this.shapeSquareSmallCorners = shapeSquareSmallCorners;
        this.shapeSquircle = shapeSquircle;
        this.shapeStrokeContainer = shapeStrokeContainer;
        this.shapeTeardrop = shapeTeardrop;
        this.strokeColor = strokeColor;
        this.strokeSeekbar = strokeSeekbar;
        this.strokeSize = strokeSize;
    }
}
