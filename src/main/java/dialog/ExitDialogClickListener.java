package dialog;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * "Exit" of the privacy-at-risk dialog: leaves the screen without setting the lock up.
 */
public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    private final Activity mActivity;

    public ExitDialogClickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog's window does not outlive the finishing activity.
        dialog.dismiss();
        mActivity.finish();
    }
}
