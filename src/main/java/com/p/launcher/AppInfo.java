package com.p.launcher;

import android.content.ComponentName;
import android.content.Intent;

/**
 * An installed launcher activity, as the apps list holds it.
 */
public class AppInfo extends ItemInfoWithIcon {
    public ComponentName componentName;
    public Intent intent;

    public AppInfo() {
        // Every AppInfo is typed as an application item.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public AppInfo(ComponentName componentName, CharSequence title) {
        this();
        this.componentName = componentName;
        this.title = title;
        // The intent is built once; changing componentName later does not update it.
        this.intent = makeLaunchIntent(componentName);
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        // setFlags replaces any earlier flags. FLAG_ACTIVITY_NEW_TASK is required when launching
        // from outside an activity's task.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** The icon that stands for this app on the workspace or the dock. */
    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }
}
