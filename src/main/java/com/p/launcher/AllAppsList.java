package com.p.launcher;

import java.util.ArrayList;

/**
 * The model's list of installed launcher activities, as the screens that pick from all apps
 * (app lock, hidden apps, badge chooser) read it.
 */
public class AllAppsList {
    /** The model's own list: the screens copy it before they sort or filter. */
    public final ArrayList<AppInfo> data;

    AllAppsList(ArrayList<AppInfo> data) {
        // Keeps the list it is given, not a copy.
        this.data = data;
    }
}
