package com.da.config.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a native ad is shown in; its close click (ClickHandler kind 10) hides it. */
public class NativeRootView extends FrameLayout {
    /**
     * Only the context constructor exists, so this frame is built in code rather than inflated
     * from XML.
     */
    public NativeRootView(Context context) {
        super(context);
    }
}
