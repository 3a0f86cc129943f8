package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.preview.PreviewActivity;
import com.tortadex.search.SearchActivity;
import com.tortadex.views.AutoLineBreakLayout;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/**
 * The wallpaper carousel on the home screen: the store's parallax wallpapers, each opening its preview,
 * whose tags open the keyword search.
 */
@RunWith(RobolectricTestRunner.class)
public class ParallaxWallpaperDisplayWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void carouselShowsTheStoresParallaxWallpapersAndOpensOne() throws Exception {
        LocalServer.start();
        ParallaxWallpaperDisplayWidgetView widget = (ParallaxWallpaperDisplayWidgetView) Widgets.place(app,
                ParallaxWallpaperDisplayWidget.class, 4, 2);
        RecyclerView list = widget.findViewById(R.id.parallax_display_rv);
        Widgets.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Of the config's entries, two are parallax wallpapers this app can show (type 6, cfg_version 3 at most).
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.title).getVisibility());
        // One indicator dot per wallpaper.
        assertEquals(2, ((ViewGroup) widget.findViewById(R.id.page_indicator)).getChildCount());
        // Lays the widget out again at its own size so the list creates its item views.
        Widgets.layOut(widget, widget.getWidth(), widget.getHeight());
        assertEquals(2, list.getChildCount());
        // Each cell has a width and is taller than it is wide.
        assertTrue(list.getChildAt(0).getWidth() > 0 && list.getChildAt(0).getHeight() > list.getChildAt(0).getWidth());
        Bitmap bitmap = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));

        list.getChildAt(0).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        // The preview extra holds the wallpaper's store address.
        assertTrue(started.getStringExtra(PreviewActivity.EXTRA_PREVIEW).startsWith("https://wallpaper-config.example/store/"));

        // The preview shows the wallpaper's tags; a tapped one opens the keyword search with it.
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, started).setup().get();
        // Reaches the tags by position: the content root's second child is the tag layout.
        // Reordering the preview's layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        ((AutoLineBreakLayout) root.getChildAt(1)).getChildAt(0).performClick();
        Intent search = shadowOf(preview).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The tapped tag's text is passed as the search keyword.
        assertEquals("new", search.getStringExtra("key_word"));
    }
}
