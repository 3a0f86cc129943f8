package provider;

import java.util.ArrayList;

/**
 * Implemented by an application object that keeps the installed apps loaded, so the sidebar's
 * favourites can take their icons from it instead of loading them again.
 */
public interface AppListProvider {
    // appinfo.AppEntry items, one per launchable app.
    ArrayList getAllApps();
}
