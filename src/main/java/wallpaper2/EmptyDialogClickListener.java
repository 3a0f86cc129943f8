package wallpaper2;

import android.content.DialogInterface;

/**
 * A dialog button that only closes the dialog (the dialog dismisses itself after any button);
 * used by the picture-info dialog's OK.
 */
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Nothing to do here: the dialog closes itself after any button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
