/*
 * Drags the Notes icon onto the Uninstall target and follows what happens next. A confirm dialog
 * appears, then an uninstall activity is started for a result, and the icon stays hidden until
 * that result arrives. After a cancelled result the icon must be visible again in the cell it came
 * from. Its cell is read from the layout params before the drag so it can be compared afterwards.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.welrovan.plauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A drop on "Uninstall" on the home screen started from its HOME intent: held until the uninstall answers. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceDropTest {
    private HomeScreen home;
    private Launcher launcher;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        InstalledApps.installPhoneApps(context);
        home = new HomeScreen(context);
        launcher = home.launcher;
    }

    @Test
    public void anIconDroppedOnUninstallAsksAndComesBackWhenTheUninstallIsCancelled() {
        View notes = LauncherTest.icon(launcher, "Notes");
        // Saved before the drag, so the original cell is still known when checking that the icon
        // came back.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) notes.getLayoutParams();

        home.drag(notes, home.at(launcher.findViewById(R.id.uninstall_target_text)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms; the uninstall activity is started only after that.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HomeScreen.wait(100);

        Intent uninstall = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        // The package name is the data URI's scheme-specific part, as in a package: URI.
        assertEquals("com.example.notes", uninstall.getData().getSchemeSpecificPart());
        // Until the answer the icon waits unseen; a cancel puts it back in its cell.
        assertEquals(View.INVISIBLE, notes.getVisibility());
        shadowOf(launcher).receiveResult(uninstall, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, notes.getVisibility());
        // assertSame shows the same view object came back, not a rebuilt icon.
        assertSame(notes, home.page(0).getChildAt(lp.cellX, lp.cellY));
    }
}
