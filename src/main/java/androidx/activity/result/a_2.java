package androidx.activity.result;

import app.theme.task.CompletionCallback;

import ui.wallpaperstore.FeatureFlags;

/**
 * The wallpaper tab's third title (categories): a click selects its page. App code under a
 * shrunk library name, like the window.embedding listeners of the other two titles.
 */
public final class a_2 implements CompletionCallback {
    public final FeatureFlags tab;

    public a_2(FeatureFlags tab) {
        this.tab = tab;
    }

    @Override
    public void onComplete() {
        // Pages count from zero, so 2 is the third page.
        tab.selectPage(2);
    }
}
