/*
 * Tests the clock-and-weather widget through a test launcher: picking a photo for its frame style,
 * and choosing a style from its bottom sheet against a local server, both when the style downloads
 * and when writing its file fails. NATIVE graphics mode makes drawing and bitmap pixels real, so
 * the framed photo's pixels can be checked.
 */
package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.recyclerview.widget.RecyclerView;

import com.p.launcher.Launcher;
import com.lib.request.Request;
import com.p.launcher.LauncherTestAccess;
import com.weather.widget.ParallaxLayout;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import common.IoUtils;
import server.LocalServer;

/** The clock-and-weather widget on the home screen: its photo frame and its style sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposeClockWeatherWidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void photoStyleDrawsAndFramesThePickedPhoto() throws Exception {
        ComposeClockWeatherWidgetView widget = (ComposeClockWeatherWidgetView) Widgets.place(app,
                ComposeClockWeatherWidget.class, 4, 2);
        // The type is stored for the widget id before the home screen starts, so the widget that
        // the launcher builds reads compose_clock_5.
        IoUtils.setWidgetType(app, widget.getWidgetId(), "compose_clock_5");
        Launcher launcher = LauncherTestAccess.startHome(app);
        // The placed view is swapped for the one inside the started launcher, which is the one
        // laid out.
        widget = (ComposeClockWeatherWidgetView) Widgets.find(launcher, ComposeClockWeatherWidget.class);
        assertEquals("compose_clock_5", widget.getWidgetType());
        assertTrue(widget.getWidth() > 0 && widget.getHeight() > 0);
        Bitmap drawn = Bitmap.createBitmap(widget.getWidth(), widget.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the whole widget must simply not throw; nothing is read back from this bitmap.
        widget.draw(new Canvas(drawn));

        // A tap on the frame asks the system's photo picker for one image.
        ImageView frame = widget.findViewById(R.id.frame_iv);
        frame.performClick();
        ShadowActivity shadow = shadowOf(launcher);
        // Takes the request that the frame's tap started, which the result below answers.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.getAction());

        File photo = new File(app.getCacheDir(), "beach.png");
        // A plain blue 300 by 200 picture, so any pixel inside the frame's opening reads exactly
        // Color.BLUE.
        Bitmap picked = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivered to the launcher as the picker's answer; idling the main looper lets the widget
        // finish handling it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        // The photo is cut to the frame's shape and kept for the widget, which shows it again.
        File framed = WidgetConfigUtils.getWidgetPhoto(app, widget.getWidgetId());
        // The framed photo is kept as a file under the widget's id.
        assertNotNull(framed);
        assertTrue(framed.length() > 0);
        // The photo fills the frame's opening, its left lobe too (it is centred), and is cut away outside it.
        Bitmap cut = android.graphics.BitmapFactory.decodeFile(framed.getPath());
        // The centre and a point 21% across and 31% down lie inside the opening; the top-left
        // corner lies outside and is fully transparent.
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() * 21 / 100, cut.getHeight() * 31 / 100));
        assertEquals(0, Color.alpha(cut.getPixel(0, 0)));
        // A second start of the home screen rebuilds the widget, which must load the kept photo
        // again.
        widget = (ComposeClockWeatherWidgetView) Widgets.find(LauncherTestAccess.startHome(app),
                ComposeClockWeatherWidget.class);
        assertNotNull(((ImageView) widget.findViewById(R.id.frame_iv)).getDrawable());
    }

    /** The widget's style sheet, as its edit action opens it (WorkspaceQuickActionListener), with the server's one style. */
    private ComposeClockWeatherBottomDialogFragment openStyles(ComposeClockWeatherWidgetView widget) throws Exception {
        // Built and shown directly, with the widget set on it before show, so the sheet works on
        // this widget.
        ComposeClockWeatherBottomDialogFragment sheet = new ComposeClockWeatherBottomDialogFragment();
        sheet.composeWidgetView = widget;
        sheet.show(((Launcher) widget.getContext()).getSupportFragmentManager(), "widget_dialog");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.requireView().findViewById(R.id.rv);
        // The list fills from the server off the main thread, so it is waited on; the local server
        // lists a single style.
        Widgets.waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Laid out so that view holders exist for findViewHolderForAdapterPosition.
        Widgets.layOut(list, 1080, 1600);
        return sheet;
    }

    @Test
    public void styleSheetAppliesADownloadedStyle() throws Exception {
        LocalServer.start();
        ComposeClockWeatherWidgetView widget = (ComposeClockWeatherWidgetView) Widgets.place(app,
                ComposeClockWeatherWidget.class, 4, 2);
        RecyclerView list = openStyles(widget).requireView().findViewById(R.id.rv);

        // Tapping the first style's picture starts its download and then applies it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        ComposeClockWeatherWidgetView shown = widget;
        // Waited on because the style arrives off the main thread; once applied it is also stored
        // for the widget id.
        Widgets.waitFor(() -> "compose_sunrise".equals(shown.getWidgetType()));
        assertEquals("compose_sunrise", IoUtils.getWidgetType(app, widget.getWidgetId()));
        // The style's one layer is a parallax clock: its picture and its time.
        ParallaxLayout layer = (ParallaxLayout) widget.getChildAt(0);
        // Two children: the picture first, then the TextClock.
        assertEquals(2, layer.getChildCount());
        assertTrue(layer.getChildAt(1) instanceof TextClock);
    }

    @Test
    public void aStyleWhoseFileCannotBeWrittenTakesItsProgressAwayAndKeepsTheStyle() throws Exception {
        LocalServer.start();
        ComposeClockWeatherWidgetView widget = (ComposeClockWeatherWidgetView) Widgets.place(app,
                ComposeClockWeatherWidget.class, 4, 2);
        // The type before the tap, to show that a failed download leaves it in place.
        String before = widget.getWidgetType();
        ComposeClockWeatherBottomDialogFragment sheet = openStyles(widget);
        // A folder where the download is written, so that writing it fails, as on a full disk.
        new File(app.getFilesDir(), "compose_sunrise.zip").mkdirs();
        // The downloads under way are kept for the process, and the other test's stays there.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(Request.class, "downloadCallbacks")).clear();

        RecyclerView list = sheet.requireView().findViewById(R.id.rv);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        View progress = sheet.requireView().findViewById(R.id.progress);
        // The progress view shows as soon as the tap starts the download, and is hidden once the
        // write has failed.
        assertEquals(View.VISIBLE, progress.getVisibility());
        Widgets.waitFor(() -> progress.getVisibility() == View.GONE);

        assertEquals(View.GONE, progress.getVisibility());
        // The widget keeps the type it had.
        assertEquals(before, widget.getWidgetType());
    }
}
