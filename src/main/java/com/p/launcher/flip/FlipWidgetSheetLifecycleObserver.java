package com.p.launcher.flip;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Rebuilds the flip widget's pages from what the config sheet saved once the sheet is gone, and
 * stops watching it.
 */
public class FlipWidgetSheetLifecycleObserver implements LifecycleEventObserver {
    private final FlipWidgetView mFlipWidget;
    private final FlipWidgetConfigBottomSheet mSheet;

    public FlipWidgetSheetLifecycleObserver(FlipWidgetView flipWidget, FlipWidgetConfigBottomSheet sheet) {
        mFlipWidget = flipWidget;
        mSheet = sheet;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removed first, so one destroyed sheet rebuilds the pages once, and its lifecycle no
            // longer holds the widget.
            mSheet.getLifecycle().removeObserver(this);
            mFlipWidget.configFlipWidget();
            // Asks for a fresh layout of the rebuilt pages.
            mFlipWidget.requestLayout();
        }
    }
}
