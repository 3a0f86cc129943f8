package com.tortadex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A photo layer as the editor saves it into cfg.txt and the wallpaper reads it back. */
@RunWith(RobolectricTestRunner.class)
public class PhotoItemTest {

    @Test
    public void aSavedPhotoLayerReadsBackWithItsPlaceLookAndTint() {
        PhotoItem item = new PhotoItem();
        item.fileName = "photo_fragment_0_1.jpg";
        item.centerX = 0.25f;
        item.centerY = -0.5f;
        item.rotation = 30f;
        item.scale = 1.5f;
        item.alpha = 0.35f;
        item.useParallax = true;
        item.parallaxX = 0.5f;
        item.parallaxIndex = 3;
        item.mainColor = Color.RED;

        // This is a round trip through the same JSON the editor writes, so every field set above
        // must come back.
        JSONObject saved = item.toConfigJson();
        PhotoItem read = new PhotoItem();
        read.readConfig(saved);

        assertEquals("photo_fragment_0_1.jpg", read.fileName);
        assertEquals(0.25f, read.centerX, 0f);
        assertEquals(-0.5f, read.centerY, 0f);
        assertEquals(30f, read.rotation, 0f);
        assertEquals(1.5f, read.scale, 0f);
        // Alpha alone may drift, by up to 0.0001, on the way through. Every other float must come
        // back exactly.
        assertEquals(0.35f, read.alpha, 0.0001f);
        assertTrue(read.useParallax);
        assertEquals(0.5f, read.parallaxX, 0f);
        assertEquals(3, read.parallaxIndex);
        assertEquals(Color.RED, read.mainColor);
    }

    @Test
    public void aConfigWithoutPlacementKeepsTheDefaults() throws Exception {
        PhotoItem read = new PhotoItem();
        // The config holds only a file path. Missing placement and tint keys must leave the
        // defaults in place rather than fail.
        read.readConfig(new JSONObject("{\"file_path\":\"a.png\"}"));

        assertEquals(1f, read.scale, 0f);
        assertEquals(1f, read.alpha, 0f);
        assertEquals(Color.TRANSPARENT, read.mainColor);
    }
}
