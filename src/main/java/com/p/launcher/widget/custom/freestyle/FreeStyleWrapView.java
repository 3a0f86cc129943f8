/*
 * Hosts a FreeStyleWidgetView inside a launcher widget frame. setAppWidget runs the parent setup,
 * then creates and adds the content view for the given widget id. getFreeStyleWidgetView returns
 * that view and is null before the first setAppWidget call.
 */
package com.p.launcher.widget.custom.freestyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.p.launcher.widget.custom.BasicWidget;

import freestyle.ui.FreeStyleWidgetView;

import java.util.Objects;

public class FreeStyleWrapView extends BasicWidget {

    /**
     * Protected so subclasses can create and assign the content view themselves.
     */
    protected FreeStyleWidgetView freeStyleWidgetView;

    public FreeStyleWrapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeStyleWrapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setAppWidget(int appWidgetId) {
        super.setAppWidget(appWidgetId);
        // Needs a parent view: getParent() is cast and dereferenced here, so calling this before
        // the view is added to a parent throws.
        Objects.toString(((View) getParent()).getTag());
        freeStyleWidgetView = new FreeStyleWidgetView(getContext(), appWidgetId);
        addView(freeStyleWidgetView);
    }

    @Nullable
    public FreeStyleWidgetView getFreeStyleWidgetView() {
        return freeStyleWidgetView;
    }
}
