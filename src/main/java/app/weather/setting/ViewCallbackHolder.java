/*
 * Ties a View to at most one pending DelayedCallback posted on it, with an armed flag.
 */
package app.weather.setting;

import android.view.View;

import util.DelayedCallback;

public final class ViewCallbackHolder {
    public final View view;
    public DelayedCallback pendingCallback;
    public boolean armed;

    public ViewCallbackHolder(View view) {
        this.view = view;
    }

    /**
     * Clears armed first, then removes the callback from the view's queue and drops the reference;
     * a repeat call finds nothing and only resets the flag.
     */
    public final void cancelPendingCallback() {
        armed = false;
        DelayedCallback delayedCallback = pendingCallback;
        if (delayedCallback != null) {
            view.removeCallbacks(delayedCallback);
            pendingCallback = null;
        }
    }
}
