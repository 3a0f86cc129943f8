package com.midelor.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.p.launcher.widget.custom.Widgets;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWrapView;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.freestyle.widget.FreeStyleAdapter;
import app.freestyle.widget.FreeStyleHelper;
import app.selection.MultiClickListener;
import freestyle.ui.FreeStyleWidgetView;
import freestyle.ui.ImageViewHolder;
import server.LocalServer;

/** The free-style widget's style list and settings: a style picked from the store is saved and the widget takes it. */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleStyleScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedStoreStyleIsSavedAndTheWidgetTakesIt() throws Exception {
        // The store's style list and the style download both come from this local server.
        LocalServer.start();
        // A 4×4 free-style widget placed on the home screen.
        FreeStyleWrapView wrap = (FreeStyleWrapView) Widgets.place(app, FreeStyleWidget.class, 4, 4);
        FreeStyleWidgetView widget = wrap.getFreeStyleWidgetView();
        // The widget's "tap to edit" title opens the style list for it.
        new MultiClickListener(widget, 5).onClick(widget.titleView);
        Intent open = shadowOf(app).getNextStartedActivity();
        // The list is told which widget it serves. Saving later writes the config under this same
        // id.
        assertEquals(widget.widgetId, open.getIntExtra("appWidgetId", -1));
        FreeStyleSelectStyleActivity list = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, open).setup().get();
        // The list fills asynchronously; the server offers exactly one style.
        Widgets.waitFor(() -> !list.styleList.isEmpty());
        assertEquals(1, list.styleList.size());

        // The style is downloaded on its first pick; then its settings open with it.
        Widgets.layOut(list.recyclerView, 1080, 1600);
        ((ImageViewHolder) list.recyclerView.findViewHolderForAdapterPosition(0)).image.performClick();
        // The settings screen starts only after the download finishes, so wait for the start
        // instead of reading it at once.
        Widgets.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeStyleSettingActivity.class.getName(), settings.getComponent().getClassName());
        FreeStyleSettingActivity screen = Robolectric.buildActivity(FreeStyleSettingActivity.class, settings).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview shows the picked style with its four slots.
        FreeStyleAdapter preview = (FreeStyleAdapter) screen.previewView.style;
        assertEquals("diamond", preview.item.getName());
        assertEquals(4, preview.getItemCount());

        // OK saves the style under the widget's id and closes the screen.
        screen.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The saved config carries the style name as a quoted string.
        assertTrue(FreeStyleHelper.getFreeStyleConfig(app, widget.widgetId).contains("\"diamond\""));
        // The widget on the home screen shows the style now: its outline and its four slots.
        assertEquals("diamond", ((FreeStyleAdapter) widget.style).item.getName());
        // The widget builds its shape views during layout, so it is laid out before its children
        // are counted.
        Widgets.layOut(widget, 800, 800);
        shadowOf(Looper.getMainLooper()).idle();
        // One view for the outline plus one for each of the four slots.
        assertEquals(1 + 4, widget.shapeView.getChildCount());
    }
}
