/*
 * Drives the rounded-corner MainActivity under Robolectric through three steps: switching on,
 * picking corners in the chooser dialog, then switching off. After each step it checks the stored
 * preferences and the renderer's view.
 */
package rounded.corners.roundcorner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The corner screen: the switch puts the overlay up, and the corners chosen are stored and drawn. */
@RunWith(RobolectricTestRunner.class)
public class CornersTest {

    @Test
    public void switchOnShowsTheOverlayAndChosenCornersAreStoredAndDrawn() {
        // Grants the overlay permission that drawing the corner view over other windows needs.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        activity.enableSwitch.setChecked(true);
        // Runs posted main-thread work so that the preference write and the view's attachment have
        // happened before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("pref_enable_corner", false));
        assertTrue(activity.cornerRenderer.cornerView.isAttachedToWindow());

        activity.findViewById(R.id.corner_choose).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView rows = (ListView) shadowOf(dialog).getView();
        // The dialog's list is measured and laid out by hand so that its rows exist as child views
        // that can be clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 400, 800);
        // Clicking row 1 toggles the second corner's choice, which takes effect only once the
        // positive button is pressed.
        rows.getChildAt(1).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One flag per corner in order, each followed by a comma, with only index 1 false after
        // the click.
        assertEquals("true,false,true,true,", prefs.getString("pref_corner_selected", ""));
        // The drawn view's selection array has to agree with the stored flag at the same index.
        assertFalse(activity.cornerRenderer.cornerView.selected[1]);

        activity.enableSwitch.setChecked(false);
        // No looper idle comes first, so the renderer's showing flag has to clear as soon as the
        // switch changes.
        assertFalse(activity.cornerRenderer.showing);
    }
}
