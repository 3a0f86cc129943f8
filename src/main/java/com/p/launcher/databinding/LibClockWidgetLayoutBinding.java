/*
 * Abstract binding for the clock widget layout, exposing two AnalogClock views and their
 * ConstraintLayout root as final fields set by the constructor. inflate is the entry point:
 * DataBindingUtil inflates R.layout.lib_clock_widget_layout and returns the concrete binding for
 * it.
 */
package com.p.launcher.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import com.welrovan.plauncher.R;
import android.view.View;
import android.widget.AnalogClock;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LibClockWidgetLayoutBinding extends ViewDataBinding {

    /**
     * A blank static final, so the static block must assign it exactly once; it holds 0.
     */
    public static final int initialValue;

    @NonNull
    public final AnalogClock analogClock;

    @NonNull
    public final AnalogClock analogClockDail;

    @NonNull
    public final ConstraintLayout analogClockRoot;

    static {
        initialValue = 0;
    }

    public LibClockWidgetLayoutBinding(Object _bindingComponent, View _root, AnalogClock analogClock, AnalogClock analogClockDail, ConstraintLayout analogClockRoot) {
        super(_bindingComponent, _root, 0);
        this.analogClock = analogClock;
        this.analogClockDail = analogClockDail;
        this.analogClockRoot = analogClockRoot;
    }

    @NonNull
    public static LibClockWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated tree is added to root; the result type is
        // inferred from this method's declared return type.
        return DataBindingUtil.inflate(inflater, R.layout.lib_clock_widget_layout, root, attachToRoot);
    }
}
