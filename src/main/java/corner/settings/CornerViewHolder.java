/*
 * Caches a row's title and checkbox so recycled rows skip findViewById.
 */
package corner.settings;

import android.widget.CheckBox;
import android.widget.TextView;

public final class CornerViewHolder {
    public TextView title;

    public CheckBox checkBox;

    public CornerViewHolder() {
    }
}
