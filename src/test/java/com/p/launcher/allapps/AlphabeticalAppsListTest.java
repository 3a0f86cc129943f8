/*
 * Tests the all-apps list on its own, without a launcher. It covers sorting by title into
 * fast-scroll sections, narrowing by a title search, the empty-search row, and apps hidden by a
 * preference. app builds an AppInfo from a package and a title, with the component's class named
 * after the package.
 */
package com.p.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;

import org.robolectric.RuntimeEnvironment;

import com.midelor.compat.ComponentKey;
import com.p.launcher.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlphabeticalAppsListTest {

    private static AppInfo app(String pkg, String title) {
        return new AppInfo(new ComponentName(pkg, pkg + ".Main"), title);
    }

    @Test
    public void appsSortByLabelInLetterSectionsAndSearchNarrowsThem() {
        AllAppsStore store = new AllAppsStore();
        AlphabeticalAppsList list = new AlphabeticalAppsList(RuntimeEnvironment.getApplication(), store);
        list.setNumAppsPerRow(4, 4);
        list.setApps(Arrays.asList(app("a.maps", "Maps"), app("a.calc", "Calculator"),
                app("a.gmaps", "Google Maps"), app("a.game", "2048"), app("a.mail", "Email")));

        ArrayList<String> sections = new ArrayList<>();
        for (AlphabeticalAppsList.FastScrollSectionInfo s : list.getFastScrollerSections()) {
            sections.add(s.sectionName);
        }
        // A title that starts with a digit falls under '#', which comes first, followed by the
        // letters in order.
        assertEquals(Arrays.asList("#", "C", "E", "G", "M"), sections);
        // Sorted, the titles run 2048, Calculator, Email, Google Maps, Maps, so Maps is the fifth
        // item, at index 4; no section rows sit between the apps.
        assertEquals("Maps", list.getAdapterItems().get(4).appInfo.title);

        // "ma" occurs inside Email but not at the start of a word, so only Google Maps (second
        // word) and Maps match, and they stay in title order.
        ArrayList<ComponentKey> found = new DefaultAppSearchAlgorithm(list.getApps()).getTitleMatchResult("ma");
        assertTrue(list.setOrderedFilter(found));
        assertEquals(2, list.getAdapterItems().size());
        assertEquals("Google Maps", list.getAdapterItems().get(0).appInfo.title);
        assertEquals("Maps", list.getAdapterItems().get(1).appInfo.title);

        list.setOrderedFilter(new DefaultAppSearchAlgorithm(list.getApps()).getTitleMatchResult("xyz"));
        assertTrue(list.hasNoFilteredResults());
        // With no match, the first item is the empty-search row.
        assertEquals(AlphabeticalAppsList.VIEW_TYPE_SEARCH_EMPTY, list.getAdapterItems().get(0).viewType);
    }

    @Test
    public void hiddenAppsAreLeftOutOfTheDrawerAndItsSearch() {
        // Semicolon-separated package names, written before the list is built so setApps already
        // leaves them out.
        com.p.launcher.setting.LauncherPrefs.putString(RuntimeEnvironment.getApplication(), "pref_hide_apps", "a.mail;a.game;");
        AlphabeticalAppsList list = new AlphabeticalAppsList(RuntimeEnvironment.getApplication(), new AllAppsStore());
        list.setApps(Arrays.asList(app("a.maps", "Maps"), app("a.mail", "Email"), app("a.game", "2048")));

        assertEquals(1, list.getApps().size());
        assertEquals("Maps", list.getApps().get(0).title);
        // The search runs over getApps, so the hidden Email cannot be found with "em".
        assertTrue(new DefaultAppSearchAlgorithm(list.getApps()).getTitleMatchResult("em").isEmpty());
    }
}
