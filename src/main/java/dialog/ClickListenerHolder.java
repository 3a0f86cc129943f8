package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * A dialog whose button hands the click to the listener it holds, then closes
 * (ClickHandler kind 4).
 */
public class ClickListenerHolder extends Dialog {
    /**
     * Left null by the constructor; the creator sets it after construction.
     */
    public View.OnClickListener listener;

    public ClickListenerHolder(Context context) {
        super(context);
    }
}
