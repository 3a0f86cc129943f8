package app.freestyle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.selection.ActionClickListener;
import appinfo.AppInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the free-style shapes: the apps in their slots, the installed apps they look the
 * slots up in, the mode (0 edit, 1 show) and the size and scale their items are built at.
 */
public abstract class AppLaunchItem {
    public final Context context;
    // 0: a tap on a slot goes to handleClick (editing); 1: a tap on an app starts it.
    public int mode = 1;
    /**
     * The container's side in pixels; the computed shapes take eighths of it as their unit.
     */
    public int containerSize;
    public int spacing;
    public float scale = 1.0f;
    public List appInfos = new ArrayList();
    // The installed apps, shared with the app pickers.
    public List appItems = new ArrayList(AppInfoItem.cachedApps);
    public int clickedViewId = -1;
    public WidgetHost host;
    public Runnable listener;
    public final ActionClickListener clickListener = new ActionClickListener(this, 6);
    public View.OnTouchListener touchListener;

    public AppLaunchItem(Context context) {
        this.context = context;
    }

    public void setIconScale(float scale) {
        this.scale = scale;
    }

    // The edit screen learns which slot was tapped from clickedViewId.
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void handleClick() {
        // With no listener set the tap is dropped.
        if (listener != null) {
            listener.run();
        }
    }

    // The template shapes show the app's own icon as it is.
    public Bitmap decorateIcon(Bitmap icon) {
        return icon;
    }
}
