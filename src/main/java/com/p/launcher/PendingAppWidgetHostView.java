package com.p.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.plauncher.R;

/**
 * Stands in the place of a widget whose provider is not ready (its app is being installed or
 * restored): it keeps the cells and says which app's widget will come there. The Launcher puts
 * the real widget in its place once the provider is there (DeferredWidgetRefresh).
 */
public class PendingAppWidgetHostView extends LauncherAppWidgetHostView {
    private final LauncherAppWidgetInfo mInfo;
    private final TextView mLabel;

    public PendingAppWidgetHostView(Context context, LauncherAppWidgetInfo info) {
        super(context);
        mInfo = info;
        // Tagged with the info like a real widget view, so code reading the tag finds the item.
        setTag(info);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        // White text on the placeholder.
        mLabel.setTextColor(0xFFFFFFFF);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyState();
    }

    /** Shows the app the widget is waiting for, by its label once it is installed. */
    public void applyState() {
        // Without a provider the label shows an empty name.
        CharSequence app = mInfo.providerName == null ? "" : mInfo.providerName.getPackageName();
        try {
            PackageManager pm = getContext().getPackageManager();
            // Throws NameNotFoundException while the app is not installed, and
            // NullPointerException if providerName is null.
            app = pm.getApplicationLabel(pm.getApplicationInfo(mInfo.providerName.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // Not installed yet: the package name is all there is.
        }
        // Public so the label can be refreshed once the app is installed.
        mLabel.setText(getContext().getString(R.string.widget_pending, app));
    }
}
