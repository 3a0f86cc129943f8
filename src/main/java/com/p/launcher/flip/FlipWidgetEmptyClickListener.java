package com.p.launcher.flip;

import android.view.View;

/** The flip widget's last, empty page: a tap opens the sheet that adds a widget to flip through. */
public class FlipWidgetEmptyClickListener implements View.OnClickListener {
    private final FlipWidgetView mFlipWidget;

    public FlipWidgetEmptyClickListener(FlipWidgetView flipWidget) {
        mFlipWidget = flipWidget;
    }

    @Override
    public void onClick(View v) {
        // Only opens the sheet; the pages change later, once the sheet has saved and closed.
        mFlipWidget.openFlipWidgetConfig();
    }
}
