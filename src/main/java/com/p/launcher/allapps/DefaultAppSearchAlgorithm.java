package com.p.launcher.allapps;

import com.midelor.compat.ComponentKey;
import com.p.launcher.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the drawer's apps whose label has a word starting with the typed text ("ma" finds
 * "Google Maps"), in the drawer's order.
 */
public class DefaultAppSearchAlgorithm {
    private final List<AppInfo> mApps;

    public DefaultAppSearchAlgorithm(List<AppInfo> apps) {
        // The drawer's live list: a search after an install sees the new app.
        mApps = apps;
    }

    public ArrayList<ComponentKey> getTitleMatchResult(String query) {
        // Trimmed and lower-cased like the labels, so " MA " matches as "ma".
        String q = query.trim().toLowerCase(Locale.getDefault());
        ArrayList<ComponentKey> result = new ArrayList<>();
        for (AppInfo info : mApps) {
            if (matches(info, q)) {
                result.add(new ComponentKey(info.componentName, info.user));
            }
        }
        return result;
    }

    static boolean matches(AppInfo info, String query) {
        // An empty query finds nothing, not every app.
        if (info.title == null || query.isEmpty()) {
            return false;
        }
        String title = info.title.toString().toLowerCase(Locale.getDefault());
        // Later occurrences are tried as well: "ma" in "gmail maps" fails at index 1, after "g",
        // and matches at index 6, after the space.
        for (int i = title.indexOf(query); i >= 0; i = title.indexOf(query, i + 1)) {
            // A match counts at the label's start or after a non-letter ("my-maps", "Google Maps").
            if (i == 0 || !Character.isLetterOrDigit(title.charAt(i - 1))) {
                return true;
            }
        }
        return false;
    }
}
