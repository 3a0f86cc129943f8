/*
 * Checks FingerItemCatalog.loadItems. The list starts with a "none" entry, holds 36 effects, and
 * gives entries their icon, frame resources, built-in flag and style. A second call returns the
 * very same list object without adding to it.
 */
package app.particles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tortadex.finger.FingerItem;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The finger effects the catalogue offers. */
@RunWith(RobolectricTestRunner.class)
public class FingerItemCatalogTest {

    @Test
    public void theCatalogueStartsWithNoneAndGivesEachEffectItsFramesAndStyle() {
        ArrayList<FingerItem> items = FingerItemCatalog.loadItems();

        assertEquals("none", items.get(0).getName());
        assertEquals(36, items.size());
        FingerItem panda = items.get(4);
        assertEquals("panda", panda.getName());
        assertEquals(R.drawable.mf32_0, panda.iconRes);
        // Panda has three frame resources, and its style 6 differs from the default 1 checked
        // below.
        assertEquals(3, panda.resourceIds.length);
        assertTrue(panda.isBuiltIn);
        assertEquals(6, panda.fingerStyle);
        // Built without a style, these move the default way.
        assertEquals(1, items.get(8).fingerStyle);
    }

    @Test
    public void loadingAgainGivesTheSameListWithoutDuplicates() {
        ArrayList<FingerItem> first = FingerItemCatalog.loadItems();
        int size = first.size();

        assertSame(first, FingerItemCatalog.loadItems());
        assertEquals(size, first.size());
    }
}
