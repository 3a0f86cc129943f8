/*
 * Checks that a free-style 4x1 widget placed on the home screen shows the app saved for it in its
 * first slot and empty slots after that. InstalledApps registers a fake app and Widgets places the
 * widget. After the app list is saved, the widget is measured, laid out and the looper idled. The
 * ShapeView's children are then read by their ComponentKey tags.
 */
package freestyle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Color;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.util.ShapeView;
import com.p.launcher.InstalledApps;
import com.p.launcher.widget.custom.Widgets;
import com.p.launcher.widget.custom.freestyle.FreeStyle4x1Widget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWrapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A free-style 4x1 widget on the home screen shows the app picked for it and add buttons in its other slots. */
@RunWith(RobolectricTestRunner.class)
public class FreeStyleWidgetViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickedAppIsDrawnInTheFirstSlot() {
        // install registers a fake app with the given package, label and colour and returns its
        // component name.
        ComponentName mail = InstalledApps.install(app, "com.example.mail", "Mail", Color.BLUE);
        // place returns the widget's wrapper view, and the free-style view itself is taken from
        // it.
        FreeStyleWrapView wrap = (FreeStyleWrapView) Widgets.place(app, FreeStyle4x1Widget.class, 4, 1);
        FreeStyleWidgetView widget = wrap.getFreeStyleWidgetView();
        // A raw list is built from ComponentKeys, which is the form saveApps takes.
        ArrayList picked = new ArrayList();
        picked.add(new ComponentKey(mail, Process.myUserHandle()));
        // This widget is told which app to show directly, without the app picker.
        widget.saveApps(picked);
        // Saving the apps leaves the static instance unset.
        assertNull(FreeStyleWidgetView.instance);

        // The view is laid out at 800 by 200 and the main looper is idled, so the slot views exist
        // before they are counted.
        widget.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 800, 200);
        shadowOf(Looper.getMainLooper()).idle();

        // The 4x1 pattern is one row of five slots over the shape's background.
        ShapeView shape = widget.shapeView;
        // Child 0 is the shape's background and children 1 to 5 are the row's slots. The first
        // slot, at index 1, holds the picked app.
        assertEquals(1 + 5, shape.getChildCount());
        assertEquals(mail, ((ComponentKey) shape.getChildAt(1).getTag()).componentName);
        // Every slot after the first has no tag, meaning no app is assigned and it shows an add
        // button.
        for (int i = 2; i < shape.getChildCount(); i++) {
            assertNull(shape.getChildAt(i).getTag());
        }
    }
}
