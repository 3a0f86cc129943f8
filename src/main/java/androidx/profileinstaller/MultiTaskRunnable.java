/*
 * Wraps one of two deferred UI jobs in a Runnable, picked by taskType: showing a wallpaper source
 * on a LiveWallpaperDisplayView, or rebuilding a FreeStyleSettingActivity's adapter and pushing it
 * into that activity's preview. The constructors store target, payload and number as plain fields,
 * and run casts them back. Each argument must therefore match the branch its taskType selects, or
 * run fails with a ClassCastException.
 */
package androidx.profileinstaller;

import app.freestyle.widget.AdapterConfig;
import app.freestyle.widget.AppLaunchItem;
import app.freestyle.widget.FreeStyleAdapter;
import app.freestyle.widget.FreeStyleHelper;
import app.wrapper.TypedDelegate;

import com.midelor.freestyle.FreeStyleSettingActivity;
import com.midelor.freestyle.bean.FreeStyleItemBean;
import com.gallerio.compat.LiveWallpaperDisplayView;

public final class MultiTaskRunnable implements Runnable {
    public final int taskType;
    /**
     * Either a LiveWallpaperDisplayView or a TypedDelegate whose target is a
     * FreeStyleSettingActivity, depending on taskType.
     */
    public final Object target;
    public final Object payload;
    /**
     * In task 1 this is the first argument to showWallpaper; in the other branch it reaches
     * FreeStyleHelper.createShape only when the payload bean is null.
     */
    public final int number;

    /**
     * Fixes taskType at 1, so the typed arguments here always go to the wallpaper branch.
     */
    public MultiTaskRunnable(LiveWallpaperDisplayView target, String payload, int number) {
        this.taskType = 1;
        this.target = target;
        this.payload = payload;
        this.number = number;
    }

    /**
     * The (target, number, payload, taskType) form; the free-style screen's picked style comes
     * back through it as task 2 with its TypedDelegate as target.
     */
    public MultiTaskRunnable(Object target, int number, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
        this.number = number;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object payload = this.payload;
        int number = this.number;

        // Any taskType other than 1 falls to the style preview branch.
        switch (this.taskType) {
            case 1:
                LiveWallpaperDisplayView displayView = (LiveWallpaperDisplayView) target;
                String wallpaperSourcePath = (String) payload;
                int i = LiveWallpaperDisplayView.DEFAULT_TYPE;
                displayView.showWallpaper(number, wallpaperSourcePath);
                return;
            default:
                TypedDelegate typedDelegate = (TypedDelegate) this.target;
                // getClass dereferences the delegate, so a null one fails here with a
                // NullPointerException.
                typedDelegate.getClass();
                FreeStyleSettingActivity activity = (FreeStyleSettingActivity) typedDelegate.target;
                int value = FreeStyleSettingActivity.sSelectedStyle;
                activity.getClass();
                FreeStyleItemBean bean = (FreeStyleItemBean) this.payload;
                // A non-null bean builds a FreeStyleAdapter around it; otherwise a shape is built
                // from number, e.g. a null payload with number 3 calls createShape(activity, 3).
                activity.adapter = bean != null ?
                        new FreeStyleAdapter(activity, bean) :
                        (AppLaunchItem) FreeStyleHelper.createShape(activity, this.number);
                // Throws a NullPointerException if no adapter was produced, before the
                // AdapterConfig casts below run.
                activity.adapter.getClass();
                ((AdapterConfig) activity.adapter).setEditMode(false);
                ((AdapterConfig) activity.adapter).setShowTitle(activity.showTitle);
                AppLaunchItem item = activity.adapter;
                if (item instanceof AppLaunchItem) {
                    item.setListener(activity.listener);
                }
                activity.previewView.getClass();
                // Runs last so the preview gets an adapter whose edit mode, title flag and
                // listener are already set.
                activity.previewView.setStyle((AdapterConfig) activity.adapter);
        }
    }
}
