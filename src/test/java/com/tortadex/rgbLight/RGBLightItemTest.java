package com.tortadex.rgbLight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import com.tortadex.JalraRoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A light sent back to the editor in the action_change_live_effect_item broadcast. */
@RunWith(RobolectricTestRunner.class)
public class RGBLightItemTest {

    @Test
    public void aLightCrossingAParcelKeepsItsSettings() {
        RGBLightItem light = new RGBLightItem(0, -1, "marquee", new int[]{1, 2, 3, 1}, 4000, 2, 12);
        light.enableNotch = true;
        light.notchHeight = 30;
        Intent intent = new Intent("action_change_live_effect_item").putExtra("extra_rgb_light_item", light);

        // Writing and rereading the whole intent makes the item go through its Parcelable form, as
        // a broadcast between processes would.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without the item's own class loader, the extras cannot rebuild the app's Parcelable
        // class.
        received.setExtrasClassLoader(RGBLightItem.class.getClassLoader());
        JalraRoItem item = received.getParcelableExtra("extra_rgb_light_item");

        // Read back as the base type, it must still be an RGBLightItem. That includes the notch
        // fields, which are set outside the constructor.
        assertTrue(item instanceof RGBLightItem);
        RGBLightItem read = (RGBLightItem) item;
        assertEquals("marquee", read.getName());
        assertArrayEquals(new int[]{1, 2, 3, 1}, read.colors);
        assertEquals(4000, read.cycleTime);
        assertEquals(2, read.borderType);
        assertEquals(12, read.borderWidth);
        assertTrue(read.enableNotch);
        assertEquals(30, read.notchHeight);
    }
}
