/*
 * Seeds the switch pattern for a 4x1 free-style widget before building its content view.
 * setAppWidget overrides the parent without calling super, so it skips the parent's setup and
 * creates the FreeStyleWidgetView itself. getFreeStyleWidgetView returns the inherited field,
 * which is null until setAppWidget runs.
 */
package com.p.launcher.widget.custom.freestyle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.freestyle.widget.FreeStyleHelper;

import freestyle.ui.FreeStyleWidgetView;

public class FreeStyleWrap4x1View extends FreeStyleWrapView {

    public FreeStyleWrap4x1View(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeStyleWrap4x1View(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setAppWidget(int appWidgetId) {
        int widgetSwitchPattern = FreeStyleHelper.getSwitchPattern(getContext(), appWidgetId);
        String basic4x1Config = FreeStyleHelper.getFreeStyleConfig(getContext(), appWidgetId);
        // a new widget without saved config gets the 4x1 switch pattern
        if (TextUtils.isEmpty(basic4x1Config) && widgetSwitchPattern == 100) {
            FreeStyleHelper.saveSwitchPattern(getContext(), appWidgetId, 25919);
        }
        // The pattern is saved first, so it is already stored when the widget view is constructed.
        freeStyleWidgetView = new FreeStyleWidgetView(getContext(), appWidgetId);
        addView(freeStyleWidgetView);
    }

    @Nullable
    @Override
    public final FreeStyleWidgetView getFreeStyleWidgetView() {
        return freeStyleWidgetView;
    }
}
