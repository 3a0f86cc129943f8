package com.p.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * Click listener of the hidden-apps screen; kind 1 is its edit button, which opens the app picker
 * with the hidden apps ticked. The picker answers to request 33 with its choice in extra_selected.
 */
public class Hotseat$1 implements View.OnClickListener {
    /** The picker of the selection module, named so this builds without it. */
    static final String APP_PICKER = "com.welrovan.select.activities.SelectAppsActivity";

    private final Object mTarget;
    private final int mKind;

    public Hotseat$1(Object target, int kind) {
        mTarget = target;
        mKind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 1 is handled; any other kind does nothing.
        switch (mKind) {
            case 1:
                // For kind 1 the target must be a HideAppsShowActivity.
                HideAppsShowActivity activity = (HideAppsShowActivity) mTarget;
                ArrayList<ComponentName> hidden = new ArrayList<>();
                for (AppInfo app : HideAppsShowActivity.getHideAppsView(activity).mShowApps) {
                    hidden.add(app.componentName);
                }
                // The picker is named by class only, so it must live in this app's package.
                Intent intent = new Intent().setClassName(activity, APP_PICKER);
                intent.putParcelableArrayListExtra("extra_selected", hidden);
                try {
                    // Request 33 is how the activity tells this picker's answer apart from others.
                    activity.startActivityForResult(intent, 33);
                } catch (ActivityNotFoundException e) {
                    // Without the picker installed the button does nothing rather than crash.
                }
                break;
        }
    }
}
