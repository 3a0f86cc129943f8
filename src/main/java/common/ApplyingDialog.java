package common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * The stores' waiting dialog (downloading, applying): a ProgressDialog in the given style that shows
 * the given layout instead of its own.
 */
public class ApplyingDialog extends ProgressDialog {
    public final int layoutResId;

    public ApplyingDialog(Context context, int theme, int layoutResId) {
        super(context, theme);
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which installs ProgressDialog's own content, so this layout
        // replaces it rather than being replaced.
        setContentView(layoutResId);
    }
}
