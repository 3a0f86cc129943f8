package com.tortadex.preview;

import com.welrovan.theme.store.NewThemeTabActivity;

/**
 * Background work for the theme tab; kind 2 reloads the downloaded themes off the main thread
 * while the filter popup is open, then shows them (the flag asks for the views to follow).
 */
public final class PreviewLoader implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean refreshViews;

    public PreviewLoader(int kind, Object target, boolean refreshViews) {
        this.kind = kind;
        this.target = target;
        this.refreshViews = refreshViews;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                NewThemeTabActivity activity = (NewThemeTabActivity) target;
                activity.refreshLocalThemes();
                // refreshLocalThemes runs on this background thread; only the view refresh is
                // posted to the main thread, because Android views may be touched only there.
                if (refreshViews) activity.runOnUiThread(activity::refreshThemeViews);
                return;
            // Any other kind does nothing.
            default:
        }
    }
}
