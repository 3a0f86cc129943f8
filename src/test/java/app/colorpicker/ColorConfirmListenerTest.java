/*
 * Inflates the advanced colour picker layout without a parent and lays it out 600 px wide, so its
 * views get real bounds. It then drives the picker in two ways. Typing a hex code updates the
 * preview, and the positive-button listener passes that colour to its callback. Touching the
 * square sets the colour and rewrites the hex field.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The advanced colour picker's content, confirmed with its done button. */
@RunWith(RobolectricTestRunner.class)
public class ColorConfirmListenerTest {

    /**
     * The callback given to ColorConfirmListener sets this; it stays 0 until the positive button
     * is handled.
     */
    private int picked;

    private ColorPickerLayout inflate() {
        ColorPickerLayout layout = (ColorPickerLayout) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.lib_advanced_colorpicker_layout, null);
        // The height is unspecified so the layout takes its natural height, and the square gets a
        // real size to touch.
        layout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 600, layout.getMeasuredHeight());
        return layout;
    }

    @Test
    public void doneReturnsTheColourTypedAsHex() {
        ColorPickerLayout layout = inflate();
        // Starting from red means a green preview can only come from the typed hex.
        layout.colorPickerView.setColor(Color.RED, false);

        layout.hexField.setText("#00FF00");
        assertEquals(Color.GREEN, layout.previewDrawable.color);

        new ColorConfirmListener(color -> picked = color, layout).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.GREEN, picked);
    }

    @Test
    public void draggingToTheSquaresTopLeftCornerPicksWhite() {
        ColorPickerLayout layout = inflate();
        layout.colorPickerView.setColor(Color.BLUE, false);
        // A single ACTION_DOWN is enough here to move the selection and update the hex field.
        long now = SystemClock.uptimeMillis();
        // The square starts 8dp in from the view's corner.
        float corner = 8 * layout.getResources().getDisplayMetrics().density;
        layout.colorPickerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corner, corner, 0));

        assertEquals(Color.WHITE, layout.colorPickerView.getColor());
        assertEquals("#FFFFFF", layout.hexField.getText().toString());
    }
}
