package app.freestyle.widget;

import java.util.ArrayList;

/**
 * The widget a free-style layout is shown in: it takes the apps picked for its slots, saves them
 * for its widget id and shows them again.
 */
public interface WidgetHost {
    /**
     * Raw ArrayList: its entries are untyped, so the host must cast them.
     */
    void saveApps(ArrayList apps);
}
