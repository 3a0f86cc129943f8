/*
 * Click handler that only reads a shared static flag chosen by mode: mode 0 reads
 * FlipWidgetView.sFlipWidgetTouch, and any other mode reads ClipContainer.sClipState.
 */
package com.p.launcher.flip;

import android.view.View;

import com.videoclip.ClipContainer;

public final class FlipWidgetClickListener implements View.OnClickListener {
    public final int mode;

    public FlipWidgetClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default:
                int i = ClipContainer.sClipState;
                break;
            case 0:


                boolean touching = FlipWidgetView.sFlipWidgetTouch;
                return;
        }
    }
}
