package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the Google ads SDK has started. The units need nothing from it: their requests wait
 * for StartupDelayTask, and a request made earlier is queued by the SDK itself.
 */
public final class MobileAdsInitListener implements OnInitializationCompleteListener {

    /**
     * Empty: nothing in the units waits for this callback.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
