package com.p.launcher.allapps;

import com.midelor.compat.ComponentKey;

import java.util.ArrayList;

/** What a drawer search controller reports to the drawer. */
public final class AllAppsSearchBarController {

    /** Gets the result of each search, and is told when the search is cleared. */
    public interface Callbacks {
        /**
         * apps holds keys in result order, and the drawer shows them in that order.
         */
        void onSearchResult(String query, ArrayList<ComponentKey> apps);

        void clearSearchResult();
    }

    /**
     * Holds only the interface and is never instantiated.
     */
    private AllAppsSearchBarController() {
    }
}
