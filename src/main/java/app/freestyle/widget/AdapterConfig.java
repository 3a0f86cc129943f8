package app.freestyle.widget;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * What a free-style shape gives the view that shows it: its slots (count, offset, the view for
 * each), its background and the settings the widget passes on.
 */
public interface AdapterConfig {
    // FreeStyleAppInfo entries: the app placed in each slot.
    void setApps(List apps);

    int getSpacing();

    // The shape's pattern id, as saved under "free_style_switch_pattern".
    int getStyleId();

    // The shape's background drawable, or 0 for none.
    int getSizeHint();

    void setEditMode(boolean edit);

    void setShowTitle(boolean show);

    void setItemCount(int count);

    /**
     * May return null for a slot whose app is no longer installed.
     */
    View getItem(int position);

    int getItemCount();

    /**
     * Where slot position sits; the units depend on the adapter, as NormalizedPoint says.
     */
    NormalizedPoint getOffset(int position);

    void bindIcon(ImageView imageView);
}
