/*
 * Drives the search controller directly, without a launcher. Its fields are filled by hand: a
 * two-app list, callbacks that keep the last result in a one-slot array, a text box wired to the
 * controller as text watcher and back-key listener, and a search algorithm over the same apps.
 * Setting text then searches through the watcher, and back on a blank box clears the results.
 */
package com.p.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;

import com.midelor.compat.ComponentKey;
import com.p.launcher.AppInfo;
import com.p.launcher.ExtendedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DefaultAppSearchControllerTest {

    @Test
    public void typingSearchesAndBackOnAnEmptyBoxClearsTheResults() {
        Context context = RuntimeEnvironment.getApplication();
        AlphabeticalAppsList apps = new AlphabeticalAppsList(context, new AllAppsStore());
        apps.setApps(Arrays.asList(new AppInfo(new ComponentName("a.maps", "a.maps.Main"), "Maps"),
                new AppInfo(new ComponentName("a.calc", "a.calc.Main"), "Calculator")));
        // A one-element array lets the anonymous callbacks write a result the test body can read;
        // null means cleared.
        ArrayList<ComponentKey>[] shown = new ArrayList[1];
        DefaultAppSearchController controller = new DefaultAppSearchController();
        controller.mApps = apps;
        controller.mCb = new AllAppsSearchBarController.Callbacks() {
            @Override
            public void onSearchResult(String query, ArrayList<ComponentKey> found) {
                shown[0] = found;
            }

            @Override
            public void clearSearchResult() {
                shown[0] = null;
            }
        };
        controller.mInput = new ExtendedEditText(context, null);
        // Registers the controller as the text watcher before any setText, so the text changes
        // below reach the search.
        controller.mInput.addTextChangedListener(controller);
        controller.mInput.setOnBackKeyListener(controller);
        controller.mSearchAlgorithm = new DefaultAppSearchAlgorithm(apps.getApps());

        // "cal" matches only Calculator, so the result is one key built from its component and the
        // current process user.
        controller.mInput.setText("cal");
        assertEquals(Arrays.asList(new ComponentKey(new ComponentName("a.calc", "a.calc.Main"),
                android.os.Process.myUserHandle())), shown[0]);

        controller.mInput.setText("");
        // The box holds only spaces when back is pressed. The test expects back to be consumed and
        // the results cleared, so blank text counts as empty.
        controller.mInput.setText("  ");
        assertEquals(true, controller.onBackKey());
        assertNull(shown[0]);
    }
}
