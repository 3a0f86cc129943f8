package wave;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * What a WaveWallpaper starts with, as the Xperia Z services make it (kind 0, the only kind they
 * pass): the backdrop picture's path and the key of its tint colour. WaveWallpaper reads the two as
 * strings. Kind 5 is BillingManager's connection callback instead: once the billing service is
 * connected, the task that waited for it (arg) runs.
 */
public final class ResultCallback implements BillingClientStateListener {
    public final int kind;
    /** An android_asset URL, or a path under the store's storage folder. */
    public final Object backgroundPath;
    public final Object colorKey;
    public final Object owner;
    public final Object arg;
    public final boolean flag;

    /**
     * The WaveWallpaper form: owner and arg stay null and flag stays false.
     */
    public ResultCallback(int kind, Object backgroundPath, Object colorKey) {
        this.kind = kind;
        this.backgroundPath = backgroundPath;
        this.colorKey = colorKey;
        this.owner = null;
        this.arg = null;
        this.flag = false;
    }

    /**
     * The billing form: for kind 5, arg must be a Runnable; backgroundPath and colorKey stay null.
     */
    public ResultCallback(Object owner, int kind, Object arg, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.flag = flag;
        this.backgroundPath = null;
        this.colorKey = null;
    }

    /**
     * Calls for any kind but 5 are ignored; a non-Runnable arg would make the cast throw.
     */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // Without a connection the waiting task is dropped; the Prime screen's loading dialog
        // closes on its own timeout.
        if (kind == 5 && result.getResponseCode() == BillingClient.BillingResponseCode.OK && arg != null) {
            ((Runnable) arg).run();
        }
    }
}
