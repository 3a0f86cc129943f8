package com.p.launcher.applock;

import android.content.Context;

import com.p.launcher.AppInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by their label the way the user's language sorts words, then by component so that
 * two apps with one label keep a stable order.
 */
public class AppInfoComparator implements Comparator<AppInfo> {
    private final Collator mCollator;

    public AppInfoComparator(Context context) {
        // The first of the user's locales decides the order.
        mCollator = Collator.getInstance(context.getResources().getConfiguration().getLocales().get(0));
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        // String.valueOf turns a null title into "null" instead of throwing.
        int result = mCollator.compare(String.valueOf(a.title), String.valueOf(b.title));
        if (result == 0) {
            // Falls back to the component, so 0 only for the same component.
            result = a.componentName.compareTo(b.componentName);
        }
        return result;
    }
}
