package com.p.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.p.launcher.widget.custom.BasicWidget;

/**
 * A widget on the home screen. For a built-in widget it inflates the widget's own layout and
 * hands the view its appWidgetId, from which the view reads its stored style; an app's widget is
 * drawn from its RemoteViews as usual.
 */
public class LauncherAppWidgetHostView extends android.appwidget.AppWidgetHostView {

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public void setAppWidget(int appWidgetId, AppWidgetProviderInfo info) {
        super.setAppWidget(appWidgetId, info);
        // An app's widget keeps the host's usual RemoteViews handling.
        if (!(info instanceof LauncherAppWidgetProviderInfo)) {
            return;
        }
        // Clears earlier content, so a view bound again never holds two layouts.
        removeAllViews();
        // The parent is used only for layout params; the view is added by hand just below.
        View view = LayoutInflater.from(getContext()).inflate(info.initialLayout, this, false);
        addView(view);
        if (view instanceof BasicWidget) {
            ((BasicWidget) view).setAppWidget(appWidgetId);
        }
    }

    private CheckLongPressHelper mLongPressHelper;

    /**
     * The widget's own views take its touches, so the press is timed here, on the way down to
     * them, as BubbleTextView does for icons.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Replaces any earlier helper, so only the last listener set gets long presses. No press
        // is timed until one is set.
        mLongPressHelper = new CheckLongPressHelper(this, listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLongPressHelper != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mLongPressHelper.postCheckForLongPress();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mLongPressHelper.cancelLongPress();
            }
        }
        // Never intercepts: the widget's views still get every touch, and this only watches the
        // events pass.
        return false;
    }

    /** Views that came while the widget was not attached; applied once it is. */
    private RemoteViews mPendingUpdate;

    static void applyPendingUpdate(LauncherAppWidgetHostView view) {
        RemoteViews pending = view.mPendingUpdate;
        // Cleared before applying, so a pending update runs at most once.
        view.mPendingUpdate = null;
        if (pending != null) {
            view.updateAppWidget(pending);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPendingUpdate != null) {
            // Posted, not applied here, so the update runs after attachment has finished.
            post(new Launcher$37(this, 3));
        }
    }

    @Override
    public void updateAppWidget(RemoteViews remoteViews) {
        // A built-in widget has no provider to send views; the host would put its error view over it.
        if (getAppWidgetInfo() instanceof LauncherAppWidgetProviderInfo) {
            return;
        }
        // A detached view would inflate for nothing; it takes the views when it is attached.
        if (!isAttachedToWindow() && remoteViews != null) {
            // Only the latest update is kept. A null update is never stored and goes straight to
            // the host even while detached.
            mPendingUpdate = remoteViews;
            return;
        }
        super.updateAppWidget(remoteViews);
    }
}
