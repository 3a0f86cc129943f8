package app.theme.task;

import android.widget.PopupWindow;

import com.welrovan.theme.store.NewThemeTabActivity;

/** When the filter popup closes, the theme tab shows its list again. */
public final class FilterDismissListener implements PopupWindow.OnDismissListener {
    public final NewThemeTabActivity activity;

    public FilterDismissListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Runs on every dismiss, confirmed or not, so the list is redrawn from the tab's current
        // selection.
        activity.refreshThemeViews();
    }
}
