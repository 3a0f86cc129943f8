package com.p.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.p.launcher.setting.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The app-lock pattern: set twice in ChooseLockPattern, then it alone opens a locked app. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternTest {
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private <T extends Activity> T startedForResult(Class<T> cls) {
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // The manifest must hold what the app starts.
        assertEquals(1, host.getPackageManager().queryIntentActivities(started.intent, 0).size());
        shadowOf(host.getApplication()).clearNextStartedActivities();
        ActivityController<T> controller = Robolectric.buildActivity(cls, started.intent).setup().visible();
        return controller.get();
    }

    private static LockPatternView patternView(Activity activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        LockPatternView view = (LockPatternView) root.getChildAt(1);
        view.layout(0, 100, 900, 1000);
        return view;
    }

    private static void draw(LockPatternView view, int... cells) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action,
                    view.cellCenterX(cells[i]), view.cellCenterY(cells[i]), 0));
        }
        int last = cells[cells.length - 1];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP,
                view.cellCenterX(last), view.cellCenterY(last), 0));
    }

    @Test
    public void theChosenPatternUnlocksALockedAppAndNoOtherDoes() {
        ChooseLockPattern.startChooseLockActivity(host, 1103);
        ChooseLockPattern choose = startedForResult(ChooseLockPattern.class);
        draw(patternView(choose), 0, 1, 2, 5, 8);
        draw(patternView(choose), 0, 1, 2, 5, 8);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());

        Intent launch = new Intent().setClassName("com.example.mail", "com.example.mail.Inbox");
        UnlockPatternActivity.startUnlockActivity(host, launch.getComponent(), launch, 7);
        UnlockPatternActivity unlock = startedForResult(UnlockPatternActivity.class);
        draw(patternView(unlock), 0, 1, 2, 5);
        assertFalse(unlock.isFinishing());
        assertNull(shadowOf(unlock).getNextStartedActivity());

        draw(patternView(unlock), 0, 1, 2, 5, 8);
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Inbox"),
                shadowOf(unlock).getNextStartedActivity().getComponent());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    @Test
    public void aPatternShorterThanFourDotsIsNotTakenAndUnsetGuardsStayShut() {
        ChooseLockPattern.startChooseLockActivity(host, 1103);
        ChooseLockPattern choose = startedForResult(ChooseLockPattern.class);
        draw(patternView(choose), 0, 1, 2);
        draw(patternView(choose), 0, 1, 2);
        assertFalse(choose.isFinishing());
        assertEquals("", LauncherPrefs.getStringCustomDefault(host, "pref_app_lock_unlock_pattern", ""));

        // The hidden apps' guard with no pattern saved opens for nothing.
        UnlockPatternActivity.startUnlockActivity(host, null, null, 1101);
        UnlockPatternActivity unlock = startedForResult(UnlockPatternActivity.class);
        draw(patternView(unlock), 0, 1, 2);
        assertFalse(unlock.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unlock).getResultCode());
    }
}
