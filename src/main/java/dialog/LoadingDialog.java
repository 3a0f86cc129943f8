package dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.welrovan.plauncher.R;

/**
 * Brings the end of a wallpaper set that ran off the main thread back to its screen: 1002 when
 * it was set, 1001 when it failed. kind 2 is the cropper (WallpaperCropperActivity) or the set
 * screen (WallpaperSetActivity), which close with RESULT_OK once their wallpaper is set.
 */
public final class LoadingDialog extends Handler {
    public final Object target;
    public final int kind;

    public LoadingDialog(Object target, int kind) {
        // The main looper, so messages sent from the worker thread are handled where toasts and
        // the activity may be used.
        super(Looper.getMainLooper());
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every kind must pass an Activity as target, or this cast throws.
        Activity activity = (Activity) target;
        if (msg.what == 1002) {
            Toast.makeText(activity, R.string.quick_set_wallpaper_toast, Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else if (msg.what == 1001) {
            Toast.makeText(activity, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
