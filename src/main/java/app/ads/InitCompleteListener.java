/*
 * Handles the ad SDK's initialization-complete callback by reading AdsManager.instance and doing
 * nothing more.
 */
package app.ads;

import com.ironsource.mediationsdk.sdk.InitializationListener;

public final class InitCompleteListener implements InitializationListener {
  @Override
  public final void onInitializationComplete() {
    AdsManager adsManager = AdsManager.instance;
  }
}
