/*
 * Tests the home-screen search widget placed through Widgets.place at 4×1 cells. The first test
 * checks the bar's background type, draws the widget into a bitmap of its laid-out size, and reads
 * the intents its bar and mic start. The second removes and re-adds the widget's host in its cell,
 * then stores a style and broadcasts the change, checking that the visible bar switches.
 */
package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.p.launcher.setting.LauncherPrefs;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search bar widget on the home screen: drawn in the desktop search bar style, it opens search and its mic voice search. */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void searchWidgetDrawsAndOpensSearchAndVoiceSearch() {
        // place() must leave the widget laid out, because its width and height are used below to
        // size the bitmap, and createBitmap rejects a zero size.
        SearchWidgetView widget = (SearchWidgetView) Widgets.place(app, SearchWidget.class, 4, 1);
        View bar = widget.findViewById(R.id.search_content);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(bar.getBackground() instanceof com.p.launcher.setting.SearchDrawable);
        Bitmap bitmap = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
        widget.draw(new Canvas(bitmap));

        // The bar opens the launcher's search screen.
        bar.performClick();
        // The widget starts activities through the application, so they are read from the
        // application's shadow.
        assertEquals(com.example.search.SearchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        widget.findViewById(R.id.voice_button).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        // No voice search app is installed here, so the system's chooser wraps the request.
        Intent voice = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(android.speech.RecognizerIntent.ACTION_WEB_SEARCH, voice.getAction());
    }

    @Test
    public void aStyleChangeReachesTheWidgetAfterItWasMoved() {
        SearchWidgetView widget = (SearchWidgetView) Widgets.place(app, SearchWidget.class, 4, 1);
        // A drag on the pages takes the widget's host out of its cell and puts it back: it leaves
        // the window and comes back, and must listen for style changes again.
        View host = (View) widget.getParent();
        ViewGroup cell = (ViewGroup) host.getParent();
        // Removing and re-adding the host detaches the widget from the window and attaches it
        // again, which is the path a drag takes.
        cell.removeView(host);
        cell.addView(host);

        // As the search style screen does on a pick: store the style, then tell the widgets.
        LauncherPrefs.putInt(app, 5, "ui_desktop_search_bar_background");
        // setPackage makes the broadcast explicit to this app; idling the main looper below
        // delivers it.
        app.sendBroadcast(new Intent("search_style_action").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        // Style 5 is the bar without a background.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.search_no_bg_content).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.search_content).getVisibility());
    }
}
