package com.p.launcher;

/**
 * An app in the horizontal drawer's suggestion row (recent and most used), kept apart from the
 * same app's icon on the pages: the row's icons are not badged.
 */
public class SuggestAppInfo extends AppInfo {
    public SuggestAppInfo(AppInfo app) {
        // The row's entry shares the app's component, title, user, icon bitmap and intent; only
        // the object is its own.
        super(app.componentName, app.title);
        user = app.user;
        iconBitmap = app.iconBitmap;
        intent = app.intent;
    }
}
