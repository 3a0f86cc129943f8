package app.selection;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import appinfo.AppInfoItem;

/** The app pickers' order: pinned apps first, then by title, a Chinese title by its pinyin. */
@RunWith(RobolectricTestRunner.class)
public class AppSortComparatorTest {

    private static AppInfoItem app(String title, boolean pinned) {
        // The package is built from the title's hash, so every item gets its own component.
        AppInfoItem item = new AppInfoItem(title, null, "p." + title, null, null,
                new ComponentName("p." + title.hashCode(), "A"));
        item.pinned = pinned;
        return item;
    }

    @Test
    public void pinnedFirstThenTitlesWithChineseByPinyin() {
        // 北京 reads "bei jing", so it sorts between Apple and Camera.
        List<AppInfoItem> apps = new ArrayList<>(Arrays.asList(
                app("Camera", false), app("北京", false), app("Zoo", true), app("apple", false)));
        Collections.sort(apps, new AppSortComparator(0));
        List<String> titles = new ArrayList<>();
        for (AppInfoItem item : apps) {
            titles.add(item.title);
        }
        // Zoo is pinned, so it comes first despite its Z; case is ignored, so apple comes before
        // Camera.
        assertEquals(Arrays.asList("Zoo", "apple", "北京", "Camera"), titles);
    }
}
