package com.ironsource;

import android.widget.ImageView;

import app.freestyle.widget.IconEntry;

/**
 * App runnable that its shrunk build filed under the ad SDK's package (it is not the SDK's); kind
 * picks the job. Kind 15: show a free-style icon that was themed off the UI thread.
 */
public final class yx implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public yx(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Only kind 15 does anything. target must be an ImageView and data an IconEntry, or
            // the casts throw.
            case 15:
                ((ImageView) target).setImageBitmap(((IconEntry) data).bitmap);
                return;
        }
    }
}
