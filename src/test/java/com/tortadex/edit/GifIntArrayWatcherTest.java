/*
 * Tests the GIF panel's frame-time watcher: a number typed into the field replaces every frame's
 * time in the GifItem, while empty or non-numeric text leaves the array unchanged.
 */
package com.tortadex.edit;

import static org.junit.Assert.assertArrayEquals;

import android.text.SpannableStringBuilder;

import com.tortadex.gif.GifItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GIF panel's frame-time field. */
@RunWith(RobolectricTestRunner.class)
public class GifIntArrayWatcherTest {

    @Test
    public void aTypedFrameTimeIsGivenToEveryFrame() {
        GifItem item = new GifItem();
        item.frameTimes = new int[]{60, 60, 60};

        // Only afterTextChanged is called, with the field's text as an Editable.
        new GifIntArrayWatcher(item).afterTextChanged(new SpannableStringBuilder("120"));

        assertArrayEquals(new int[]{120, 120, 120}, item.frameTimes);
    }

    @Test
    public void anEmptyFieldOrTextThatIsNotANumberLeavesTheTimes() {
        GifItem item = new GifItem();
        item.frameTimes = new int[]{60, 80};

        // The same item is reused for both inputs, so the second check also shows the first left
        // the array as it was; the message names the failing text.
        for (String text : new String[]{"", "abc"}) {
            new GifIntArrayWatcher(item).afterTextChanged(new SpannableStringBuilder(text));

            assertArrayEquals(text, new int[]{60, 80}, item.frameTimes);
        }
    }
}
