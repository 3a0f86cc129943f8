package com.p.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.p.launcher.BubbleTextView;
import com.p.launcher.InstalledApps;
import com.p.launcher.Launcher;
import com.p.launcher.LauncherTestAccess;
import com.p.launcher.view.RulerView;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app drawer opened over the started home screen: its search box and its A–Z ruler. */
@RunWith(RobolectricTestRunner.class)
public class DrawerSearchAndRulerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installs the phone apps before home starts so the drawer lists them, then settles so the
     * drawer's opening finishes before any check.
     */
    private Launcher openDrawer() {
        LauncherTestAccess.installPhoneApps(context);
        Launcher launcher = LauncherTestAccess.startHome(context);
        launcher.showAppsView(false, false);
        settle();
        return launcher;
    }

    /**
     * Robolectric holds posted main-thread work until the looper is advanced. 300 ms lets the
     * drawer's delayed work and filtering run.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The labels of the icons the drawer's list shows, top to bottom. */
    private static List<String> shownApps(Launcher launcher) {
        // Only attached children are read, so an app scrolled out of the laid-out rows is absent
        // from the result.
        AllAppsRecyclerView list = launcher.mAppsView.findViewById(R.id.apps_list_view);
        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof BubbleTextView) {
                labels.add(((BubbleTextView) child).getText().toString());
            }
        }
        return labels;
    }

    @Test
    public void typingInTheSearchBoxShowsOnlyTheMatchingApps() {
        Launcher launcher = openDrawer();
        EditText box = launcher.mAppsView.findViewById(R.id.search_box_input);
        List<String> all = shownApps(launcher);
        assertTrue(all.contains("Camera") && all.contains("Notes"));

        box.setText("ma");
        settle();
        // "Maps" starts with the words; "Camera" only has them inside.
        assertEquals(List.of("Maps"), shownApps(launcher));

        box.setText("");
        settle();
        assertEquals(all, shownApps(launcher));
    }

    @Test
    public void touchingALetterOnTheRulerJumpsToItsApps() {
        // Enough apps for the list to scroll: two for each letter from H on.
        for (char c = 'H'; c <= 'Z'; c++) {
            // The "2" suffix keeps the two package names per letter apart. Each label starts with
            // its letter so it sorts under that letter.
            InstalledApps.install(context, "com.example.app" + c, c + "app one", 0xFF607D8B);
            InstalledApps.install(context, "com.example.app" + c + "2", c + "app two", 0xFF607D8B);
        }
        Launcher launcher = openDrawer();
        // Browser on top shows the list starts unscrolled, so a later change comes from the ruler.
        assertEquals("Browser", shownApps(launcher).get(0));

        // The ruler lists "@#" then A to Z, one slot each, over its height less its padding.
        RulerView ruler = launcher.mAppsView.getRulerView();
        // The string below has 28 characters, matching the divisor. For 'K', indexOf gives 12, so
        // the touch lands 12.5 slots below the top padding, in the middle of its slot.
        float slot = (ruler.getHeight() - ruler.getPaddingTop() - ruler.getPaddingBottom()) / 28f;
        float y = ruler.getPaddingTop() + ("@#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf('K') + 0.5f) * slot;
        // DOWN and MOVE land at the same point. UP is sent only after the check, so the list is
        // read while the finger is still down.
        touch(ruler, MotionEvent.ACTION_DOWN, y);
        touch(ruler, MotionEvent.ACTION_MOVE, y);
        settle();

        // The row with the letter's first app is now the top one.
        assertTrue(shownApps(launcher).subList(0, 4).contains("Kapp one"));
        touch(ruler, MotionEvent.ACTION_UP, y);
    }

    private static void touch(View v, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Two pixels inside the right edge keeps the touch within the ruler's bounds. The meta
        // state is 0.
        MotionEvent ev = MotionEvent.obtain(now, now, action, v.getWidth() - 2, y, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
    }
}
