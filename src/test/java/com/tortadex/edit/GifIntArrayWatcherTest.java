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

        new GifIntArrayWatcher(item).afterTextChanged(new SpannableStringBuilder("120"));

        assertArrayEquals(new int[]{120, 120, 120}, item.frameTimes);
    }

    @Test
    public void anEmptyFieldLeavesTheTimes() {
        GifItem item = new GifItem();
        item.frameTimes = new int[]{60, 80};

        new GifIntArrayWatcher(item).afterTextChanged(new SpannableStringBuilder(""));

        assertArrayEquals(new int[]{60, 80}, item.frameTimes);
    }

    @Test
    public void textThatIsNotANumberLeavesTheTimes() {
        GifItem item = new GifItem();
        item.frameTimes = new int[]{60, 80};

        new GifIntArrayWatcher(item).afterTextChanged(new SpannableStringBuilder("abc"));

        assertArrayEquals(new int[]{60, 80}, item.frameTimes);
    }
}
